package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.util.UploadUtil;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.contract.component.DownloadAttachmentContract;
import cn.selvolix.puma.ui.activity.business.other.OtherIncomeCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;

/**
 * J27: a PDF uploaded for a document (space checked, upload token, stored upload) is listed on the
 * document's check screen, and its file is downloaded from its url to a local file (the preview
 * renders it with PdfRenderer, which kills the Robolectric JVM).
 */
public class J27AttachmentPreviewJobTest extends DocJobBase {

    @Test
    public void pdfAttachmentIsDownloaded() throws Exception {
        String doc = seed("biz/otherIncome", "oropNo", "QT-07", "status", "2", "bizType", "363", "amount", "10");
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        File file = new File(Files.createTempDirectory("j27").toFile(), "plan.pdf");
        Files.write(file.toPath(), pdf);
        ImageItem picked = new ImageItem();
        picked.fileType = "2";
        picked.file = file;
        picked.fileName = "plan.pdf";
        ImageItem[] uploaded = new ImageItem[1];
        String[] failed = new String[1];
        UploadUtil.uploadImg(RuntimeEnvironment.getApplication(), IntentBean.getInstance("363", doc), new ArrayList<>(List.of(picked)),
                new CustomUpLoadCallBack() {
                    public void onUpLoadedDataCallBack(ImageItem item) { uploaded[0] = item; }
                    public void onUploadProgress(int uploadedNum, int totalNum, boolean isCompleted) { }
                    public void onUploadFail(String msg) { failed[0] = msg; }
                });
        JobTestSupport.idleUntil(() -> uploaded[0] != null || failed[0] != null);
        assertNull(failed[0]);
        assertEquals("plan.pdf", uploaded[0].fileName);

        Activity check = open(OtherIncomeCheckActivity.class,
                BizIntentUtil.getIntent(RuntimeEnvironment.getApplication(), IntentBean.getInstance("363", doc)));
        awaitText(check, "plan.pdf");

        File[] got = new File[1];
        DownloadAttachmentContract.P p = new DownloadAttachmentContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), new DownloadAttachmentContract.View() {
            public void downloadSuccess(File f, ImageItem imageItem) { got[0] = f; }
            public void downloadFail(String msg) { throw new AssertionError(msg); }
            public void progress(int progress) { }
        });
        p.download(uploaded[0], "plan.pdf");
        JobTestSupport.idleUntil(() -> got[0] != null);
        assertArrayEquals(pdf, Files.readAllBytes(got[0].toPath()));
    }
}
