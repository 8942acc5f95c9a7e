package cn.selvolix.puma.jobs;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.puma.JobTestSupport;
import cn.selvolix.puma.contract.component.DownloadAttachmentContract;

/** J27: a PDF attachment is downloaded from its url to a local file (the preview renders it with PdfRenderer, which kills the Robolectric JVM). */
public class J27AttachmentPreviewJobTest extends DocJobBase {

    @Test
    public void pdfAttachmentIsDownloaded() throws Exception {
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "files?fileName=plan.pdf").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream os = c.getOutputStream()) { os.write(pdf); }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String url = body.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");

        ImageItem item = new ImageItem();
        item.attachmentUrl = url;
        item.extName = "pdf";
        File[] got = new File[1];
        DownloadAttachmentContract.P p = new DownloadAttachmentContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), new DownloadAttachmentContract.View() {
            public void downloadSuccess(File file, ImageItem imageItem) { got[0] = file; }
            public void downloadFail(String msg) { throw new AssertionError(msg); }
            public void progress(int progress) { }
        });
        p.download(item, "plan.pdf");
        JobTestSupport.idleUntil(() -> got[0] != null);
        assertArrayEquals(pdf, Files.readAllBytes(got[0].toPath()));

    }
}
