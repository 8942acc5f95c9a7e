/*
 * Base for attachment row adapters that fills the shared row with the file name, the size in
 * kilobytes, and an icon chosen by file kind. Images load from attachmentUrl, and the spinner is
 * hidden once loading succeeds or fails. PDF, zip and other files get a fixed icon, and their
 * spinner is hidden at once. Subclasses call setCommonView from convert and then add their own
 * clicks.
 */
package cn.selvolix.commonbiz.ui.adapter.imagepick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.imageloader.ImageDownLoadCallBack;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public abstract class BaseAttachmentAdapter extends QuickAdapter<ImageItem> {

    public BaseAttachmentAdapter(List<ImageItem> data, int layoutId) {
        super(data, layoutId);
    }

    protected void setCommonView(BaseViewHolder helper, ImageItem item) {
        final SpinKitView spinKitView = helper.getView(R.id.spin_kit);
        ImageView ivIcon = helper.getView(R.id.iv_attachment_icon);
        TextView attachmentName = helper.getView(R.id.tv_attachment_name);
        TextView attachmentSize = helper.getView(R.id.tv_attachment_size);
        attachmentName.setText(item.fileName);

        // A zero size hides the size text; e.g. a fileSize of 1536 becomes 1536 / 1024 = 1.5 and
        // prints as "1.50KB".
        if (item.fileSize == 0) {
            attachmentSize.setText("");
            attachmentSize.setVisibility(View.GONE);
        } else {
            attachmentSize.setText(format2(((double) item.fileSize) / 1024) + "KB");
            attachmentSize.setVisibility(View.VISIBLE);
        }

        // The checks run in the order image, pdf, zip, so an item matching more than one gets the
        // first match.
        if (item.isImg()) {
            // The spinner stays visible until one of the two callbacks fires; -1 and
            // bg_default_pic are passed straight to the image utility.
            ImageUtils.loadImage(mContext, item.attachmentUrl, -1, R.drawable.bg_default_pic, ivIcon, new ImageDownLoadCallBack() {
                @Override
                public void onSuccess(File result) {
                    spinKitView.setVisibility(View.GONE);
                }

                @Override
                public void onFail(Throwable errorMsg) {
                    spinKitView.setVisibility(View.GONE);
                }
            });
        } else if (item.isPdf()) {
            spinKitView.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.icon_attachment_pdf);
        } else if (item.isZip()) {
            spinKitView.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.icon_attachment_zip);
        } else {
            spinKitView.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.icon_attachment_file);
        }
    }

    /**
     * Rounds the double's exact binary value half up to two places and always prints two decimals,
     * e.g. 2.0 gives "2.00" and 0.125 gives "0.13".
     */
    public static String format2(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toString();
    }
}
