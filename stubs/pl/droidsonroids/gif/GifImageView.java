// Stand-in for android-gif-drawable's GifImageView, whose native decoder cannot load on the JVM:
// it shows the file through ImageView's own setImageURI (the GIF's first frame).
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView
{
    public GifImageView(Context context)
    {
        super(context);
    }
}
