/*
 * Downloads a PDF report from the url extra into app-private storage and shows it in a PDFView,
 * with a horizontal progress dialog during the download. init reads the extras, shows the dialog
 * and starts loadDataThreah, which runs showPDF off the main thread. showPDF streams the file to
 * disk, updates the dialog's percentage and posts the loading of the view to the main thread. When
 * the thread ends, whether or not the download succeeded, it messages handler, which closes the
 * dialog.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.garneno.hol.android.jkda.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PEOpenPDFfileActivity extends Activity implements OnErrorListener,
		View.OnClickListener {

	private Button backButton;
	private TextView titleTextView;
	private String title;
	private PDFView pdfView;

	private String url;

    private ProgressDialog dialog;
	private Handler handler;
	/**
	 * Holds this activity so the Runnable in showPDF can pass it to the PDF loader as its error
	 * callback.
	 */
	OnErrorListener onErrorListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_pdf_file);
		init();
	}

	private void init() {
		backButton = (Button) findViewById(R.id.titleBackButton);
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		backButton.setVisibility(View.VISIBLE);
		pdfView=(PDFView)findViewById(R.id.pdfView);
		onErrorListener = this;
		title = getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		titleTextView.setText(title);
		backButton.setOnClickListener(this);
        dialog=new ProgressDialog(this);
        dialog.setTitle("正在联网下载数据...");
        dialog.setMessage("请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // These calls replace the title and message set just above, so only this pair is shown.
        dialog.setTitle("请稍后...");
        dialog.setMessage("解析数据中，请稍等....");
        dialog.setProgress(0);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.show();

        // Created on the main thread inside init, so handleMessage runs there and can close the
        // dialog.
        handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
              dialog.cancel();
              dialog.setProgress(0);
        }
};
        loadDataThreah ldt= new loadDataThreah();
         ldt.start();

	}

    @Override
    public void onError(Throwable t) {
        // Load errors produce no message to the user; the view simply stays empty.
        t.toString();
    }

    /**
     * 在后台线程下载PDF（由主线程显示），结束后通知关闭进度框
     */
    class loadDataThreah extends Thread{
        @Override
        public void run() {
            try {
                showPDF(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after the try/catch so the dialog closes on failure as well as on success.
            handler.sendEmptyMessage( 0 );
        }
    };
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBackButton:
			finish();
			break;
		default:
			break;
		}

	}

	public void showPDF(String urlpath) throws Exception {
		URL u = new URL(urlpath);
	    // Every download overwrites the same healthReport.pdf file.
	    String path = createDir("healthReport.pdf");
	    byte[] buffer = new byte[8192];
	    int ava = 0;
	    long start = System.currentTimeMillis();

	    try {
	        HttpURLConnection urlcon = (HttpURLConnection) u.openConnection();
	        // The length is kept as a double so the percentage below is computed without integer
	        // division.
	        double fileLength = (double) urlcon.getContentLength();
	        BufferedInputStream bin = new BufferedInputStream(u.openStream());
	        BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(path));
	         
	        while(true){
	            int read = bin.read(buffer);
	            if(read<=-1){
	                break;
	            }
	            bout.write(buffer, 0, read);
	            ava += read;
	            // For example, 4096 of 16384 bytes read gives floor(25.0), which is 25 percent.
	            int percent = (int) Math.floor(ava/fileLength*100.00);
	            dialog.setProgress(percent);
	            long speed = ava/Math.max(1, System.currentTimeMillis()-start);
	        }		
	        bout.flush();
	        bout.close();
	          
	        final File file=new File(path);
	        // The view belongs to the main thread, so the file is handed to it there.
	        runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                pdfView.fromFile(file)
	                    .enableSwipe(true)
	                    .swipeHorizontal(false)
	                    .enableDoubletap(true)
	                    .defaultPage(0)
	                    .onError(onErrorListener)
	                    .enableAnnotationRendering(false)
	                    .password(null)
	                    .scrollHandle(null)
	                    .load();
	            }
	        });
	    } catch (IOException e) {
	        e.printStackTrace();
	    } 
	}

	/**
	 * Builds JZT/JztAppFilesT under the app's private files directory, creating it if it is
	 * absent, and returns the path of the named file inside it.
	 */
	private String createDir(String filename) {
		File appDir = getFilesDir();
	    String path = appDir.getPath() + "/JZT/JztAppFilesT";

	    File path1 = new File(path);
	    if (!path1.exists()) {
	        // 若不存在，创建目录
	        path1.mkdirs();
	    }
	    return path + "/" + filename;
	    
	}
	
}
