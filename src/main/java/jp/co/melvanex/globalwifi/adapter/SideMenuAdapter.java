/*
 * Builds and redraws the rows of an expandable side menu in a ListView, from the item lists in
 * XmlDataEngine.MENU_DATA. The rows come in sections, each headed by a title row. The constructor
 * wraps each item list in cell objects once and fills getData() with only the site section
 * expanded. Clicking a title clears and rebuilds getData() from those kept cells, either expanding
 * one section or collapsing everything, then redraws the list and scrolls it. getView inflates a
 * layout per cell class through getResId and binds it. Taps on item rows, and on the titles that
 * have no child rows, go to the Listener.
 */
package jp.co.melvanex.globalwifi.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.datdo.mobilib.base.MblBaseAdapter;
import com.datdo.mobilib.util.MblUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.melvanex.globalwifi.Config;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.engine.DeviceItem;
import jp.co.melvanex.globalwifi.engine.ImmigrationCardItem;
import jp.co.melvanex.globalwifi.engine.ImmigrationConversationItem;
import jp.co.melvanex.globalwifi.engine.Item;
import jp.co.melvanex.globalwifi.engine.ManualItem;
import jp.co.melvanex.globalwifi.engine.SiteItem;
import jp.co.melvanex.globalwifi.engine.XmlDataEngine;
import jp.co.melvanex.globalwifi.fragment.TopFragment;
import jp.co.melvanex.globalwifi.util.AppPreference;
import jp.co.melvanex.globalwifi.util.Util;

/**
 * Adapter whose data list holds a mix of title and item cells; its order is exactly what the
 * ListView shows.
 */
public class SideMenuAdapter extends MblBaseAdapter<SideMenuAdapter.Cell> implements Config {

	/**
	 * Kept so a title click can scroll the list to the rebuilt section with setSelection.
	 */
	private ListView mListView;
	private Listener mListener;

	/**
	 * Each section keeps its title cell and its child cells for the adapter's whole life, so every
	 * rebuild reuses the same objects and their mSelected flags.
	 */
	private TitleCell mSiteTitleCell;
	private List<SiteCell> mSiteCells;

	private TitleCell mManualTitleCell;
	private List<ManualCell> mManualCells;

	private TitleCell mDeviceTitleCell;
	private List<DeviceCell> mDeviceCells;

	private TitleCell mImmigrationCardTitleCell;
	/**
	 * Single extra row shown first inside the expanded immigration card section, ahead of the
	 * cards loaded from XML.
	 */
	private ImmigrationConversationCell mImmigrationConversationCell;
	private List<ImmigrationCardCell> mImmigrationCardCells;

	/**
	 * These titles have no child cells and use SiteCell.class only as a marker; a click on them is
	 * told apart by comparing mText.
	 */
	private TitleCell mConvertPlugTitleCell;
	private TitleCell mImmigrationConversationTitleCell;
	private TitleCell mCustomerSupportTitleCell;
	private TitleCell mBlueTravelTitleCell;
	private TitleCell mPrivacyPolicyTitleCell;

	/**
	 * Reads MENU_DATA once, so items added to it later do not appear until a new adapter is made.
	 * A section whose list is absent stays empty instead of failing.
	 */
	public SideMenuAdapter(ListView listView, Listener listener) {

		mListView = listView;
		mListener = listener;

		mSiteTitleCell = new TitleCell();
		mSiteTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.menu);
		mSiteTitleCell.mForClass = SiteCell.class;
		mSiteCells = new ArrayList<SiteCell>();
		// Each entry is cast to the section's item type, so a wrong item type in a list throws
		// ClassCastException here.
		List<Item> siteItems = XmlDataEngine.MENU_DATA.get(XmlDataEngine.SITE);
		if (siteItems != null) {
			for (Item item : siteItems) {
				SiteItem siteItem = (SiteItem) item;
				// hide the member registration entry unless the login status is 0
				if (!(AppPreference.getInstance().getLoginStatus() != TopFragment.TOP_TYPE_GUEST && siteItem.name.equals("会員登録"))) {
					SiteCell cell = new SiteCell();
					cell.mItem = siteItem;
					mSiteCells.add(cell);
				}
			}
		}

		mManualTitleCell = new TitleCell();
		mManualTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.manual_modal_title);
		mManualTitleCell.mSubText = MblUtils.getCurrentContext().getString(R.string.side_bar_sub_text);
		mManualTitleCell.mForClass = ManualCell.class;
		mManualCells = new ArrayList<ManualCell>();
		List<Item> manualItems = XmlDataEngine.MENU_DATA.get(XmlDataEngine.MANUAL);
		if (manualItems != null) {
			for (Item item : manualItems) {
				ManualCell cell = new ManualCell();
				cell.mItem = (ManualItem) item;
				mManualCells.add(cell);
			}
		}

		mDeviceTitleCell = new TitleCell();
		mDeviceTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.devices_manual_modal_title);
		mDeviceTitleCell.mSubText = MblUtils.getCurrentContext().getString(R.string.side_bar_sub_text);
		mDeviceTitleCell.mForClass = DeviceCell.class;
		mDeviceCells = new ArrayList<DeviceCell>();
		List<Item> deviceItems = XmlDataEngine.MENU_DATA.get(XmlDataEngine.DEVICES);
		if (deviceItems != null) {
			for (Item item : deviceItems) {
				DeviceCell cell = new DeviceCell();
				cell.mItem = (DeviceItem) item;
				mDeviceCells.add(cell);
			}
		}

		mImmigrationCardTitleCell = new TitleCell();
		mImmigrationCardTitleCell.mText = MblUtils.getCurrentContext()
				.getString(R.string.immigration_card);
		mImmigrationCardTitleCell.mSubText = MblUtils.getCurrentContext()
				.getString(R.string.side_bar_sub_text);
		mImmigrationCardTitleCell.mForClass = ImmigrationCardCell.class;

		mImmigrationConversationCell = new ImmigrationConversationCell();
		// The conversation item is built here, not read from XML, with a fixed path value.
		mImmigrationConversationCell.mItem = new ImmigrationConversationItem();
		mImmigrationConversationCell.mItem.name = MblUtils.getCurrentContext()
				.getString(R.string.immigration_conversation_title);
		mImmigrationConversationCell.mItem.path = "immigration_conversation";
		mImmigrationCardCells = new ArrayList<ImmigrationCardCell>();
		List<Item> immigrationCardItems = XmlDataEngine.MENU_DATA.get(XmlDataEngine.IMMIGRATIONCARD);
		if (immigrationCardItems != null) {
			for (Item item : immigrationCardItems) {
				ImmigrationCardCell cell = new ImmigrationCardCell();
				cell.mItem = (ImmigrationCardItem) item;
				mImmigrationCardCells.add(cell);
			}
		}


		mConvertPlugTitleCell = new TitleCell();
		mConvertPlugTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.convert_plug_manual_modal_title);
		mConvertPlugTitleCell.mSubText = MblUtils.getCurrentContext().getString(R.string.side_bar_sub_text);
		// The SiteCell marker sends a click on this title through the text comparison in the click
		// handler, not into a list expansion.
		mConvertPlugTitleCell.mForClass = SiteCell.class;

		mImmigrationConversationTitleCell = new TitleCell();
		mImmigrationConversationTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.immigration_conversation_title);
		mImmigrationConversationTitleCell.mSubText = MblUtils.getCurrentContext().getString(R.string.side_bar_sub_text);
		mImmigrationConversationTitleCell.mForClass = SiteCell.class;

		mCustomerSupportTitleCell = new TitleCell();
		mCustomerSupportTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.support_modal_title);
		mCustomerSupportTitleCell.mSubText = MblUtils.getCurrentContext().getString(R.string.side_bar_sub_text);
		mCustomerSupportTitleCell.mForClass = SiteCell.class;

		mBlueTravelTitleCell = new TitleCell();
		mBlueTravelTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.blue_travel_title);
		mBlueTravelTitleCell.mForClass = SiteCell.class;
		mPrivacyPolicyTitleCell = new TitleCell();
		mPrivacyPolicyTitleCell.mText = MblUtils.getCurrentContext().getString(R.string.privacy_policy_title);
		mPrivacyPolicyTitleCell.mForClass = SiteCell.class;

		// Initial order: site title and its cells, then the other titles, with customer support
		// placed before the immigration titles. Click rebuilds place customer support after them.
		getData().add(mSiteTitleCell);
		getData().addAll(mSiteCells);
		// Marks the site section as the open one, so the first click on its title collapses it.
		mSiteTitleCell.mSelected = true;
		getData().add(mManualTitleCell);
		getData().add(mDeviceTitleCell);
		getData().add(mConvertPlugTitleCell);
		getData().add(mCustomerSupportTitleCell);
		getData().add(mImmigrationCardTitleCell);
		getData().add(mImmigrationConversationTitleCell);
		getData().add(mBlueTravelTitleCell);
		getData().add(mPrivacyPolicyTitleCell);
	}

	/**
	 * Each row's view is bound to the cell at this position, and the view's tag records which cell
	 * it currently shows.
	 */
	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Cell cell = (Cell) getItem(position);
		// A recycled view is reused only when its tag is a cell of the same class. Cell classes
		// use different layouts, so any other view is inflated again from getResId.
		if (convertView == null) {
			convertView = MblUtils.getLayoutInflater().inflate(cell.getResId(),
					null);
		} else if (convertView.getTag().getClass() != cell.getClass()) {
			convertView = MblUtils.getLayoutInflater().inflate(cell.getResId(),
					null);
		}
		// The tag must be set before the bitmap loads start, because their callbacks compare it
		// with the cell to detect that the view was recycled meanwhile.
		convertView.setTag(cell);

		if (cell instanceof TitleCell) {
			final TitleCell titleCell = (TitleCell) cell;
			// The selected background and the accessory's selected state both follow mSelected,
			// which the click handler changes before calling notifyDataSetChanged.
			convertView
					.setBackgroundResource(titleCell.mSelected ? R.drawable.side_bar_title_bg_selected
							: R.drawable.side_bar_title_bg_normal);

			((TextView) convertView.findViewById(R.id.txt)).setText(titleCell.mText);
			TextView subTxt = (TextView) convertView
					.findViewById(R.id.sub_txt);
			// Titles built without a sub text hide that line entirely, and a recycled title view
			// shows it again when needed.
			if (titleCell.mSubText == null) {
				subTxt.setVisibility(View.GONE);
			} else {
				subTxt.setVisibility(View.VISIBLE);
				subTxt.setText(titleCell.mSubText);
			}
			convertView.findViewById(R.id.accessory).setSelected(
					titleCell.mSelected);

			// setup click listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// The visible list is always rebuilt from scratch, so each branch below must
					// add every title it wants shown, in display order.
					getData().clear();
					// Position to scroll to after the rebuild; it stays 0 when no branch sets it.
					int selection = 0;

					// Only the site, manual, device and immigration card titles can have mSelected
					// true, so only they collapse here. The other titles always take the else
					// branch.
					if (titleCell.mSelected) {
						// collapse the open section and show only the titles
						getData().add(mSiteTitleCell);
						getData().add(mManualTitleCell);
						getData().add(mDeviceTitleCell);
						getData().add(mConvertPlugTitleCell);
						getData().add(mImmigrationCardTitleCell);
						getData().add(mImmigrationConversationTitleCell);
						getData().add(mCustomerSupportTitleCell);
						getData().add(mBlueTravelTitleCell);
						getData().add(mPrivacyPolicyTitleCell);
						titleCell.mSelected = false;

					} else {

						// Titles sharing SiteCell.class are told apart by their display text, so
						// changing one of those strings changes which branch matches.
						if (titleCell.mForClass == SiteCell.class) {
							// Re-expanding the menu title adds the site cells under it and does
							// not call the listener.
							if (titleCell.mText.equals(MblUtils.getCurrentContext().getString(R.string.menu))){
								getData().add(mSiteTitleCell);
								getData().addAll(mSiteCells);
								getData().add(mManualTitleCell);
								getData().add(mDeviceTitleCell);
								getData().add(mConvertPlugTitleCell);
								getData().add(mImmigrationCardTitleCell);
								getData().add(mImmigrationConversationTitleCell);
								getData().add(mCustomerSupportTitleCell);
								getData().add(mBlueTravelTitleCell);
								getData().add(mPrivacyPolicyTitleCell);
								selection = 0;
							} else if (titleCell.mText.equals(MblUtils.getCurrentContext().getString(R.string.convert_plug_manual_modal_title))){
								getData().add(mSiteTitleCell);
								getData().add(mManualTitleCell);
								getData().add(mDeviceTitleCell);
								getData().add(mConvertPlugTitleCell);
								getData().add(mImmigrationCardTitleCell);
								getData().add(mImmigrationConversationTitleCell);
								getData().add(mCustomerSupportTitleCell);
								getData().add(mBlueTravelTitleCell);
								getData().add(mPrivacyPolicyTitleCell);
								// These titles open no section; the list shows only titles and the
								// listener is told which title text was tapped.
								selection = 4;
								mListener.onTitleClicked(titleCell.mText);
							} else if (titleCell.mText.equals(MblUtils.getCurrentContext().getString(R.string.support_modal_title))) {
								getData().add(mSiteTitleCell);
								getData().add(mManualTitleCell);
								getData().add(mDeviceTitleCell);
								getData().add(mConvertPlugTitleCell);
								getData().add(mImmigrationCardTitleCell);
								getData().add(mImmigrationConversationTitleCell);
								getData().add(mCustomerSupportTitleCell);
								getData().add(mBlueTravelTitleCell);
								getData().add(mPrivacyPolicyTitleCell);
								selection = 5;
								mListener.onTitleClicked(titleCell.mText);
							} else if (titleCell.mText.equals(MblUtils.getCurrentContext().getString(R.string.blue_travel_title))){
								getData().add(mSiteTitleCell);
								getData().add(mManualTitleCell);
								getData().add(mDeviceTitleCell);
								getData().add(mConvertPlugTitleCell);
								getData().add(mImmigrationCardTitleCell);
								getData().add(mImmigrationConversationTitleCell);
								getData().add(mCustomerSupportTitleCell);
								getData().add(mBlueTravelTitleCell);
								getData().add(mPrivacyPolicyTitleCell);
								selection = 6;
								mListener.onTitleClicked(titleCell.mText);
							} else if (titleCell.mText.equals(MblUtils.getCurrentContext().getString(R.string.privacy_policy_title))){
								getData().add(mSiteTitleCell);
								getData().add(mManualTitleCell);
								getData().add(mDeviceTitleCell);
								getData().add(mConvertPlugTitleCell);
								getData().add(mImmigrationCardTitleCell);
								getData().add(mImmigrationConversationTitleCell);
								getData().add(mCustomerSupportTitleCell);
								getData().add(mBlueTravelTitleCell);
								getData().add(mPrivacyPolicyTitleCell);
								selection = 7;
								mListener.onTitleClicked(titleCell.mText);
							} else if (titleCell.mText.equals(MblUtils.getCurrentContext().getString(R.string.immigration_conversation_title))){
								getData().add(mSiteTitleCell);
								getData().add(mManualTitleCell);
								getData().add(mDeviceTitleCell);
								getData().add(mConvertPlugTitleCell);
								getData().add(mImmigrationCardTitleCell);
								getData().add(mImmigrationConversationTitleCell);
								getData().add(mCustomerSupportTitleCell);
								getData().add(mBlueTravelTitleCell);
								getData().add(mPrivacyPolicyTitleCell);
								selection = 8;
								mListener.onTitleClicked(titleCell.mText);
							}
						}

						// With the rebuilt order, site title at 0 and manual title at 1, selection
						// 2 scrolls to the first manual cell just under its title.
						if (titleCell.mForClass == ManualCell.class) {
							getData().add(mSiteTitleCell);
							getData().add(mManualTitleCell);
							getData().addAll(mManualCells);
							getData().add(mDeviceTitleCell);
							getData().add(mConvertPlugTitleCell);
							getData().add(mImmigrationCardTitleCell);
							getData().add(mImmigrationConversationTitleCell);
							getData().add(mCustomerSupportTitleCell);
							getData().add(mBlueTravelTitleCell);
							getData().add(mPrivacyPolicyTitleCell);
							selection = 2;
						}

						// Device cells follow the device title at position 2, so selection 3 is
						// the first device cell.
						if (titleCell.mForClass == DeviceCell.class) {
							getData().add(mSiteTitleCell);
							getData().add(mManualTitleCell);
							getData().add(mDeviceTitleCell);
							getData().addAll(mDeviceCells);
							getData().add(mConvertPlugTitleCell);
							getData().add(mImmigrationCardTitleCell);
							getData().add(mImmigrationConversationTitleCell);
							getData().add(mCustomerSupportTitleCell);
							getData().add(mBlueTravelTitleCell);
							getData().add(mPrivacyPolicyTitleCell);
							selection = 3;
						}

						// Order within the section: the conversation cell first, then the card
						// cells, both before the immigration conversation title.
						if (titleCell.mForClass == ImmigrationCardCell.class) {
							getData().add(mSiteTitleCell);
							getData().add(mManualTitleCell);
							getData().add(mDeviceTitleCell);
							getData().add(mConvertPlugTitleCell);
							getData().add(mImmigrationCardTitleCell);
							getData().add(mImmigrationConversationCell);
							getData().addAll(mImmigrationCardCells);
							getData().add(mImmigrationConversationTitleCell);
							getData().add(mCustomerSupportTitleCell);
							getData().add(mBlueTravelTitleCell);
							getData().add(mPrivacyPolicyTitleCell);
							selection = 4;
						}
						// Leaves at most one of the four expandable titles selected. Clicking a
						// title with no child rows clears all four.
						mSiteTitleCell.mSelected = (mSiteTitleCell == titleCell);
						mManualTitleCell.mSelected = (mManualTitleCell == titleCell);
						mDeviceTitleCell.mSelected = (mDeviceTitleCell == titleCell);
						mImmigrationCardTitleCell.mSelected = (mImmigrationCardTitleCell == titleCell);
					}
					// The ListView reads the new data only after this call, so setSelection has to
					// come after it.
					notifyDataSetChanged();
					mListView.setSelection(selection);
				}
			});
		}

		// Site rows show an optional icon from the site_images asset folder plus the item name,
		// and report taps as item clicks.
		if (cell instanceof SiteCell) {
			final SiteCell siteCell = (SiteCell) cell;
			final ImageView img = (ImageView) convertView
					.findViewById(R.id.img);
			MblUtils.recycleImageView(img);
			// A null image name hides the icon, and a recycled view that had hidden it shows it
			// again.
			if (siteCell.mItem.image == null) {
				img.setVisibility(View.GONE);
			} else {
				img.setVisibility(View.VISIBLE);
				final View view = convertView;
				Util.loadAssetBitmap(
						"site_images/" + siteCell.mItem.image + ".png",
						new Util.LoadAssetBitmapCallback() {

							@Override
							public void onSuccess(Bitmap bitmap) {
								// The load finishes later. If the view has since been rebound to
								// another cell, the bitmap is dropped so it does not overwrite
								// that cell's row.
								if (view.getTag() == cell) {
									img.setImageBitmap(bitmap);
								}
							}

							@Override
							public void onError() {

							}
						});
			}

			((TextView) convertView.findViewById(R.id.txt))
			.setText(siteCell.mItem.name);

			// setup click listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onItemClicked(siteCell.mItem);
				}
			});
		}

		// Manual rows show the page title and the item name and have no image.
		if (cell instanceof ManualCell) {
			final ManualCell manualCell = (ManualCell) cell;


			((TextView) convertView.findViewById(R.id.title))
			.setText(manualCell.mItem.pageTitle);

			((TextView) convertView.findViewById(R.id.name))
			.setText(manualCell.mItem.name);

			// setup click listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onItemClicked(manualCell.mItem);
				}
			});
		}

		// Device rows always start an icon load, from the device_images asset folder, with no null
		// check on the image name.
		if (cell instanceof DeviceCell) {
			final DeviceCell deviceCell = (DeviceCell) cell;

			final ImageView img = (ImageView) convertView
					.findViewById(R.id.img);

			MblUtils.recycleImageView(img);

			final View view = convertView;
			Util.loadAssetBitmap("device_images/" + deviceCell.mItem.image + ".png", new Util.LoadAssetBitmapCallback() {

				@Override
				public void onSuccess(Bitmap bitmap) {
					if (view.getTag() == cell) {
						img.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onError() {
				}
			});

			TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
			// The name line is shown only when the item's detail is non-empty, and it displays the
			// name, not the detail.
			if (!MblUtils.isEmpty(deviceCell.mItem.detail)) {
				nameTextView.setVisibility(View.VISIBLE);
				nameTextView.setText(deviceCell.mItem.name);
			} else {
				nameTextView.setVisibility(View.GONE);
			}

			// setup click listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onItemClicked(deviceCell.mItem);
				}
			});
		}

		// This layout binds no text, so the row shows only what its layout defines, and taps pass
		// the fixed conversation item to the listener.
		if (cell instanceof ImmigrationConversationCell) {
			final ImmigrationConversationCell immigrationConversationCell = (ImmigrationConversationCell) cell;

			// setup click listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onItemClicked(immigrationConversationCell.mItem);
				}
			});
		}

		if (cell instanceof ImmigrationCardCell) {
			final ImmigrationCardCell immigrationCardCell = (ImmigrationCardCell) cell;
			((TextView) convertView.findViewById(R.id.name))
			.setText(immigrationCardCell.mItem.name);

			// setup click listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onItemClicked(immigrationCardCell.mItem);
				}
			});
		}

		// Striping uses the absolute list position, title rows included. For example, the first
		// site cell at position 1 gets the odd background.
		if (cell instanceof ItemCell) {

			// Setting a background drawable can replace the view's padding with the drawable's
			// own, so the current padding is saved and put back after the change.
			int paddingLeft = convertView.getPaddingLeft();
			int paddingTop = convertView.getPaddingTop();
			int paddingRight = convertView.getPaddingRight();
			int paddingBottom = convertView.getPaddingBottom();

			if (position % 2 == 0) {
				convertView
				.setBackgroundResource(R.drawable.side_menu_item_even_bg);
			} else {
				convertView
				.setBackgroundResource(R.drawable.side_menu_item_odd_bg);
			}

			convertView.setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		}

		return convertView;
	}

	/**
	 * Returns the url of the seventh site cell, or null when no site cells were loaded. Member
	 * registration being hidden shifts every later index by one.
	 */
	public String getSupportUrl(){
		if(mSiteCells==null || mSiteCells.size()==0){
			return null;
		}
		// Needs at least seven site cells; a shorter non-empty list throws
		// IndexOutOfBoundsException.
		return mSiteCells.get(6).mItem.url;
	}

	/**
	 * Returns the url of the second site cell, or null when the site list is empty.
	 */
	public String getPricePlanUrl(){
		if(mSiteCells==null || mSiteCells.size()==0){
			return null;
		}
		return mSiteCells.get(1).mItem.url;
	}

	/**
	 * Returns the url of the tenth site cell. It needs at least ten site cells once any hidden
	 * registration entry is removed.
	 */
	public String getFAQUrl(){
		if(mSiteCells==null || mSiteCells.size()==0){
			return null;
		}
		return mSiteCells.get(9).mItem.url;
	}

	/**
	 * Each row type supplies the layout inflated for it, and getView compares concrete classes to
	 * decide whether a recycled view can be reused.
	 */
	interface Cell {
		int getResId();
	}

	/**
	 * Section header row whose text and selection state drive its background and the expand or
	 * collapse behaviour.
	 */
	static class TitleCell implements Cell {
		String mText;
		String mSubText;
		boolean mSelected;
		/**
		 * Decides which list of child cells the click handler adds under this title.
		 * SiteCell.class is also used as the marker for titles with no child rows.
		 */
		Class<? extends ItemCell> mForClass;

		@Override
		public int getResId() {
			return R.layout.cell_side_menu_title;
		}
	}

	/**
	 * Common base for child rows, used only by getView to apply alternating backgrounds.
	 */
	static abstract class ItemCell implements Cell {

	}

	static class SiteCell extends ItemCell {
		SiteItem mItem;

		@Override
		public int getResId() {
			return R.layout.cell_side_menu_site;
		}
	}

	static class ManualCell extends ItemCell {
		ManualItem mItem;

		@Override
		public int getResId() {
			return R.layout.cell_side_menu_manual;
		}
	}

	static class DeviceCell extends ItemCell {
		DeviceItem mItem;

		@Override
		public int getResId() {
			return R.layout.cell_side_menu_device;
		}
	}

	/**
	 * Holds the conversation item built in the constructor; it is not backed by an XML list.
	 */
	static class ImmigrationConversationCell extends ItemCell {
		ImmigrationConversationItem mItem;

		@Override
		public int getResId() {
			return R.layout.cell_side_menu_immigration_conversation;
		}
	}

	static class ImmigrationCardCell extends ItemCell {
		ImmigrationCardItem mItem;

		@Override
		public int getResId() {
			return R.layout.cell_side_menu_immigration_card;
		}
	}

	/**
	 * Receives item taps from child rows, and title text from taps on titles that open no section;
	 * the host uses it to navigate.
	 */
	public interface Listener {
		void onItemClicked(Item item);
		void onTitleClicked(String title);
	}
}
