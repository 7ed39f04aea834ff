// Stand-in for GalleryFinal's picture screens (GalleryFinal is not served by the registry): an invisible activity that
// opens the system picture picker, copies what was chosen into the app's cache and hands the paths to GalleryFinal.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker, copies content pictures into cache/gallery as time-and-index-named .jpg
 * files, keeps file: paths as they are, and hands the list to GalleryFinal.deliver, empty when
 * cancelled or when no picker exists.
 */
public class GalleryPickActivity extends Activity {

    static final String EXTRA_MULTIPLE = "multiple";

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
            try {
                startActivityForResult(pick, PICK);
            } catch (android.content.ActivityNotFoundException e) {
                GalleryFinal.deliver(new ArrayList<String>());
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                paths.add(out.getAbsolutePath());
            } catch (Exception e) {
                // An unreadable picture is left out.
            }
        }
        GalleryFinal.deliver(paths);
        finish();
    }
}
