/*
 * Feeds a GridView with square thumbnails for a list of Integer ids. The constructor computes one
 * cell size from screen width, column count, padding and spacing, and every cell's image shares
 * those layout params. getView decodes a bitmap for the id at that size through
 * Utils.decodeSampledBitmap and uses the launcher icon when decoding yields null. setItems
 * replaces the list and refreshes the grid.
 */
package naruto.sliding.gamepuzzle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.util.Utils;

public class GridAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private RelativeLayout.LayoutParams itemParams;
	private LayoutInflater inflater;
	
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int screenWidth = 0;
	private float spacing = 0f;
	private int columns = 0;
	private float padding = 0f;
	
	public GridAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = Utils.getScreenWidth(this.context);
		columns = this.context.getResources().getInteger(R.integer.grid_columns);
		spacing = this.context.getResources().getDimension(R.dimen.grid_view_spacing);
		padding = this.context.getResources().getDimension(R.dimen.grid_view_padding);
		// Space not available for cells is the padding on both sides plus one spacing between each
		// pair of columns. For example, 1080 px wide, padding 16, spacing 8 and 3 columns gives 32
		// + 16 = 48, so each cell is (1080 - 48) / 3 = 344 px, with any fraction truncated by the
		// cast.
		double totalSpace = (padding*2f*1.0) + (spacing*(columns-1)*1.0); 
		itemWidth = (int) ((screenWidth-totalSpace)/columns);
		// Height copies width so every cell is square.
		itemHeight = itemWidth;
		itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
	}
	
	public Integer getItemAt(int position) {
		// Each element is cast to Integer, so the list given to setItems must hold Integer ids.
		return items != null ? (Integer)items.get(position) : null;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when none is recycled; a reused view keeps the holder and
			// the shared size set here.
			convertView = inflater.inflate(R.layout.favorite_gridview_item, null);
			GridViewHolder holder = new GridViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_imageview);
			holder.thumbnail.setLayoutParams(itemParams);
			convertView.setTag(holder);
		}
		Integer id = getItemAt(position);
		GridViewHolder holder = (GridViewHolder) convertView.getTag();
		// The bitmap is decoded again each time a cell is bound, including when a recycled view is
		// reused on scroll.
		Bitmap bitmap = Utils.decodeSampledBitmap(context, id, itemWidth, itemHeight);
		if (bitmap != null) {
			holder.thumbnail.setImageBitmap(bitmap);
		} else {
			holder.thumbnail.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;
	}
}
