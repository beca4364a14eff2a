/*
 * A TextView that, on inflation from XML, loads the title.ttf typeface from the assets fonts
 * folder and applies it to itself.
 */
package naruto.sliding.gamepuzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTitleTextview extends TextView {

	private String fontFile;
	private Context context;
	
	public CustomTitleTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		fontFile = "title.ttf";
		applyFont();
	}

	private void applyFont() {
		// The asset path is built as fonts/title.ttf, and a fresh Typeface is created for every
		// view instance.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontFile);
		setTypeface(typeFace);	
	}
	
	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
	}	
}
