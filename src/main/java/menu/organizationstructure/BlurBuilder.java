package menu.organizationstructure;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {

    /*
     * Parameters of the blur, which control the amount of blur.
     */
    private static final float BITMAP_SCALE=0.4f;
    private static final float BLUR_RADIUS=7.5f;

    public static Bitmap blur(Context context, Bitmap sourceBitmap)
    {
        /*
         * Resize the original, to scale the input down to the size we want
         * to blur.
         */
        Bitmap inputBitmap=Bitmap.createScaledBitmap(sourceBitmap,
                Math.round(sourceBitmap.getWidth()*BITMAP_SCALE),
                Math.round(sourceBitmap.getHeight()*BITMAP_SCALE),
                false);

        /*
         * Allocate a new bitmap to draw the blurred result onto.
         */
        Bitmap outputBitmap=Bitmap.createBitmap(inputBitmap);

        RenderScript rs=RenderScript.create(context);

        ScriptIntrinsicBlur theIntrinsic=ScriptIntrinsicBlur.create(rs,Element.U8_4(rs));
        Allocation tmpIn=Allocation.createFromBitmap(rs,inputBitmap);
        Allocation tmpOut=Allocation.createFromBitmap(rs,outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS); 
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
