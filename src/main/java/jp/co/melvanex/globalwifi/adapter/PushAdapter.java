/*
 * Fills push-history rows with each notification's title, a formatted timestamp and its
 * description, with backgrounds alternating between even and odd rows. Recycled rows are reused
 * when the list supplies them.
 */
package jp.co.melvanex.globalwifi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.datdo.mobilib.base.MblBaseAdapter;
import com.datdo.mobilib.util.MblUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.model.Push;

public class PushAdapter extends MblBaseAdapter<Push> {

	private static final int EVEN_BG = R.drawable.bg_cell_even;
	private static final int ODD_BG = R.drawable.bg_cell_odd;

	/**
	 * Formats as year.month.day followed by a 24-hour hour:minute, in the locale the library
	 * reports.
	 */
	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm", MblUtils.getLocale());

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = MblUtils.getLayoutInflater();
			rowView = inflater.inflate(R.layout.row_push_history, null);
		}

		final Push item = (Push) getItem(position);
		// mCreatedAt is treated as seconds since the epoch and multiplied by 1000L in long
		// arithmetic to give milliseconds without int overflow; 1500 seconds becomes 1,500,000 ms.
		rowView.setTag(item);
		((TextView) rowView.findViewById(R.id.title_text)).setText(item.mTitle);
		((TextView) rowView.findViewById(R.id.datetime_text)).setText(DATE_FORMAT.format(new Date(item.mCreatedAt * 1000L)));
		((TextView) rowView.findViewById(R.id.content_text)).setText(item.mDesc);
		
		// Even positions use EVEN_BG and odd positions use ODD_BG.
		if (position % 2 == 0) {
			rowView.setBackgroundResource(EVEN_BG);
		} else {
			rowView.setBackgroundResource(ODD_BG);
		}
		return rowView;
	}
}
