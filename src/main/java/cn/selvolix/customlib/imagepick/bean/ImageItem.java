/*
 * Holds one picked image or attachment: its local file or URI, server URL and paths, size,
 * dimensions, type code, timestamps and selection flags. It can travel in a Parcel, be compared by
 * URL and time, and be classified as image, zip, pdf or file from the type code, the extension
 * name and the URL suffix.
 */
package cn.selvolix.customlib.imagepick.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.io.Serializable;

/**
 * 图片的实体类
 */
public class ImageItem implements Serializable, Parcelable, MultiItemEntity {
    //图片的文件地址
    public File file;
    public Uri fileUri;

	public String fileName = "";
	public String extName = "";
	public String attachmentUrl = "";
	public String attachmentPath = "";
	public String attachmentMiNiUrl = "";
	public long fileSize;//文件大小
	public int width;
	public int height;

	public String fileType;
	public long addTime;

	/** 是否拍摄字段 */
	public boolean isTakePhoto;
	public boolean isSelected;

	public String attachmentId;
	public String verified;

	public ImageItem() {
	}

	/**
	 * Reads the fields in the same order that writeToParcel writes them. Only these seven
	 * round-trip, so file, fileUri, extName, the other attachment fields, the flags, attachmentId
	 * and verified come back with their initial values.
	 */
	protected ImageItem(Parcel in) {
		fileName = in.readString();
		attachmentUrl = in.readString();
		fileSize = in.readLong();
		width = in.readInt();
		height = in.readInt();
		fileType = in.readString();
		addTime = in.readLong();
	}

	/**
	 * Two items match when their attachment URLs are equal ignoring case and their addTime values
	 * are equal. Any other kind of object falls back to Object identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ImageItem) {
			ImageItem imageItem = (ImageItem) o;
			return (this.attachmentUrl.equalsIgnoreCase(imageItem.attachmentUrl))
					&& this.addTime == imageItem.addTime;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.fileName);
		dest.writeString(this.attachmentUrl);
		dest.writeLong(this.fileSize);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeString(this.fileType);
		dest.writeLong(this.addTime);
	}

	public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel source) {
			return new ImageItem(source);
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};


    /**
     * True for type code "1", or when the URL suffix contains jpg or png. For example, "b.PNG"
     * gives ".png".
     */
    public boolean isImg() {
        return TextUtils.equals("1",fileType) ||
                getExtNameFromUrl().contains("jpg") ||
                getExtNameFromUrl().contains("png");
    }

    /**
     * Type code "1" skips the extName check, which is case-sensitive, but a zip suffix in the URL
     * still counts.
     */
    public boolean isZip() {
        return (!TextUtils.equals("1",fileType) && extName.contains("zip")) ||
                getExtNameFromUrl().contains("zip");
    }

    public boolean isPdf() {
        return (!TextUtils.equals("1",fileType) && extName.contains("pdf")) ||
                getExtNameFromUrl().contains("pdf");
    }

    public boolean isFile() {
        return TextUtils.equals("2",fileType);
    }

    /**
     * Returns the URL text from its last dot onward, with the dot included and lowercased, or an
     * empty string when the URL is empty or has no dot.
     */
    private String getExtNameFromUrl() {
        if (!attachmentUrl.isEmpty() && attachmentUrl.contains(".")) {
            return attachmentUrl.substring(attachmentUrl.lastIndexOf(".")).toLowerCase();
        } else {
            return "";
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
