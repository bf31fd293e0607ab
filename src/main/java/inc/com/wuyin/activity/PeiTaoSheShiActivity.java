/*
 * Lets the user pick room facilities from three fixed lists (living items, appliances and house
 * rules) and stores the picks as one comma-separated string in IssueSpaceConstants.equipment.
 * onCreate builds the header buttons and then each list, and each list gets its own click listener
 * and adapter. All three listeners toggle a row by reading and flipping the visibility of its
 * check image, and all of them update the same map and str collections. The save button joins str
 * into the stored string and closes the screen, while back only closes it.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.PeiTaoSheShiAdapter;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 配套设施
 */
public class PeiTaoSheShiActivity extends AppCompatActivity implements
		View.OnClickListener {
	private ImageView image_peitao_back;// 完成时返回按钮
	private TextView text_peitao_save;// 保存按钮
	private ListViewForScrollView listview_weiyu;// 生活设施
	private ListViewForScrollView listview_dianqi;// 电器设施
	private ListViewForScrollView listview_yaoqiu;// 其它要求

	/**
	 * Shared by all three lists, keyed and valued by the row's image tag; put on select, removed
	 * on deselect, and read only by btn_save.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Selected tags in click order, each stored with a trailing comma so that saving can
	 * concatenate them directly.
	 */
	private List<String> str = new ArrayList<String>();
	StringBuffer strB = null;

	/**
	 * Filled by btn_save; it and stringbuile are appended on every call and never cleared, so
	 * repeated calls repeat entries.
	 */
	private List<String> str_list = new ArrayList<String>();
	private StringBuilder stringbuile = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pei_tao_she_shi);

		initView();

		findWeiYuListView();

		findDianQiListView();

		findYaoQiuListView();
	}

	private void initView() {
		image_peitao_back = (ImageView) findViewById(R.id.image_peitao_back);
		text_peitao_save = (TextView) findViewById(R.id.text_peitao_save);

		image_peitao_back.setOnClickListener(this);
		text_peitao_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_peitao_back:
			finish();
			break;
		case R.id.text_peitao_save:
			// With nothing selected, equipment keeps whatever value it already had.
			if (str.size() > 0) {
				strB = new StringBuffer();
				for (String s : str) {
					strB.append(s);
				}
				// Drops the comma of the last entry, e.g. ["电梯,", "暖气,"] gives "电梯,暖气"; a
				// non-empty list guarantees that comma exists.
				strB.deleteCharAt(strB.length() - 1);
				IssueSpaceConstants.equipment = strB.toString();
			}

			finish();
			break;

		default:
			break;
		}

	}

	// 生活设施
	public void findWeiYuListView() {
		listview_weiyu = (ListViewForScrollView) findViewById(R.id.listview_weiyu);
		listview_weiyu
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView tv_list = (TextView) view
								.findViewById(R.id.tv_list);
						ImageView iv_list = (ImageView) view
								.findViewById(R.id.iv_list);

						// The visible check image is the only record of a row's selected state;
						// isShown also needs every ancestor view to be visible.
						if (iv_list.isShown()) {
							// The remove inside the condition already deletes the tag's entry, and
							// the condition then asks whether the removed value (the tag, or null)
							// is still a key.
							if (map.containsKey(map.remove(iv_list.getTag()
									.toString()))) {
								map.remove(iv_list.getTag().toString());
							}
							Log.i("456", "isChecked:取消选中-->"
									+ iv_list.getTag().toString());
							// Stepping i back after a removal re-reads the element that shifted
							// into slot i, so every copy of the tag is removed, not just the
							// first.
							for (int i = 0; i < str.size(); i++) {
								if (str.get(i).equals(iv_list.getTag().toString() + ",")) {
									str.remove(i);
									i--;
								}
							}
							// Deselected rows go back to the normal text colour and hide the check
							// mark, which marks them unselected for the next click.
							tv_list.setTextColor(getResources().getColor(
									R.color.color_6));
							iv_list.setVisibility(View.GONE);

						} else {

							map.put(iv_list.getTag().toString(), iv_list
									.getTag().toString());
							Log.i("456", "isChecked:选中-->"
									+ iv_list.getTag().toString());
							// Selection records the tag in both map and str, so both stay in step
							// with the visible check marks.
							str.add(iv_list.getTag().toString() + ",");
							tv_list.setTextColor(getResources().getColor(
									R.color.color_51C1B7));
							iv_list.setVisibility(View.VISIBLE);

						}
					}
				});

		// Row labels in display order; the adapter gets this list and builds the rows that the
		// listener above reads.
		List<String> list_weiyu = new ArrayList<String>();
		list_weiyu.add("热水淋浴");
		list_weiyu.add("浴缸");
		list_weiyu.add("拖鞋");
		list_weiyu.add("手纸");
		list_weiyu.add("牙具");
		list_weiyu.add("毛巾");
		list_weiyu.add("浴液 洗发水");
		list_weiyu.add("香皂");

		PeiTaoSheShiAdapter adapter_weiyu = new PeiTaoSheShiAdapter(this,
				list_weiyu);

		listview_weiyu.setAdapter(adapter_weiyu);
	}

	// 电器设施
	public void findDianQiListView() {
		listview_dianqi = (ListViewForScrollView) findViewById(R.id.listview_dianqi);
		listview_dianqi
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView tv_list = (TextView) view
								.findViewById(R.id.tv_list);
						ImageView iv_list = (ImageView) view
								.findViewById(R.id.iv_list);

						// Same toggle as the living list, sharing map and str, so picks from all
						// three lists end up in one saved string.
						if (iv_list.isShown()) {
							if (map.containsKey(map.remove(iv_list.getTag()
									.toString()))) {
								map.remove(iv_list.getTag().toString());
							}
							for (int i = 0; i < str.size(); i++) {
								if (str.get(i).equals(iv_list.getTag().toString() + ",")) {
									str.remove(i);
									i--;
								}
							}
							tv_list.setTextColor(getResources().getColor(
									R.color.color_6));
							iv_list.setVisibility(View.GONE);

						} else {

							map.put(iv_list.getTag().toString(), iv_list
									.getTag().toString());
							str.add(iv_list.getTag().toString() + ",");
							tv_list.setTextColor(getResources().getColor(
									R.color.color_51C1B7));
							iv_list.setVisibility(View.VISIBLE);
						}
					}
				});

		// Appliance labels in display order for this list's adapter.
		List<String> list_dianqi = new ArrayList<String>();
		list_dianqi.add("无线网络");
		list_dianqi.add("电梯");
		list_dianqi.add("门禁系统");
		list_dianqi.add("停车位");
		list_dianqi.add("暖气");
		list_dianqi.add("饮水机");
		list_dianqi.add("洗衣机");
		list_dianqi.add("冰箱");
		list_dianqi.add("电视");
		list_dianqi.add("有线网络");

		PeiTaoSheShiAdapter adapter_dianqi = new PeiTaoSheShiAdapter(this,
				list_dianqi);

		listview_dianqi.setAdapter(adapter_dianqi);

	}

	// 其它要求
	public void findYaoQiuListView() {
		listview_yaoqiu = (ListViewForScrollView) findViewById(R.id.listview_yaoqiu);
		listview_yaoqiu
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView tv_list = (TextView) view
								.findViewById(R.id.tv_list);
						ImageView iv_list = (ImageView) view
								.findViewById(R.id.iv_list);

						// Same toggle again for the house-rules list.
						if (iv_list.isShown()) {
							if (map.containsKey(map.remove(iv_list.getTag()
									.toString()))) {
								map.remove(iv_list.getTag().toString());
							}
							for (int i = 0; i < str.size(); i++) {
								if (str.get(i).equals(iv_list.getTag().toString() + ",")) {
									str.remove(i);
									i--;
								}
							}
							tv_list.setTextColor(getResources().getColor(
									R.color.color_6));
							iv_list.setVisibility(View.GONE);

						} else {
							map.put(iv_list.getTag().toString(), iv_list
									.getTag().toString());
							str.add(iv_list.getTag().toString() + ",");
							tv_list.setTextColor(getResources().getColor(
									R.color.color_51C1B7));
							iv_list.setVisibility(View.VISIBLE);
						}
					}
				});

		// House-rule labels in display order.
		List<String> list_yaoqiu = new ArrayList<String>();
		list_yaoqiu.add("允许做饭");
		list_yaoqiu.add("允许吸烟");
		list_yaoqiu.add("允许聚会");
		list_yaoqiu.add("允许带宠物");

		PeiTaoSheShiAdapter adapter_yaoqiu = new PeiTaoSheShiAdapter(this,
				list_yaoqiu);
		listview_yaoqiu.setAdapter(adapter_yaoqiu);
	}

	/**
	 * Copies every map value into str_list and stringbuile and logs them. HashMap iteration order
	 * is unspecified and values are appended with no separator, so the result can differ from the
	 * click order kept in str.
	 */
	public void btn_save(View view) {

		if (map != null && map.size() > 0) {
			Set<Map.Entry<String, String>> set = map.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				str_list.add(entry.getValue());
				Log.i("456", "entry.getValue():-->" + entry.getValue());

				stringbuile.append(entry.getValue());
			}
			Log.i("456", "stringbuile:-->" + stringbuile);

		}

	}

	// 返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without writing equipment; the method returns false for every
		// key, so the event is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
