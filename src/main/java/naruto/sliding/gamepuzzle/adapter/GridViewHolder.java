/*
 * Caches a grid cell's thumbnail view in the cell's tag.
 */
package naruto.sliding.gamepuzzle.adapter;

import android.widget.ImageView;

class GridViewHolder {
	ImageView thumbnail;
}
