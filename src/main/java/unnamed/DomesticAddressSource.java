/*
 * Serves a fixed region table through three queries: province names by position, a province's
 * cities mapped to global city ids, and a city's districts. getCities and getDistricts derive the
 * ids by walking the provinces in order and counting cities, so reordering or editing REGIONS
 * renumbers every later city. The query methods just forward to them.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The region data that AddressPickerDialog reads: provinces, their cities and the cities'
 * districts, in Chinese. A province's id is its position in queryAll(); a city's id is its
 * position among all cities of all provinces, as getCities maps it. The first province's first
 * city is 北京, the dialog's default.
 */
public class DomesticAddressSource {
	/** Each province: its name, then each city as {name, district, district, …}. */
	private static final String[][][] REGIONS = {
			{ { "北京" }, { "北京", "东城区", "西城区", "朝阳区", "海淀区", "丰台区", "石景山区" } },
			{ { "上海" }, { "上海", "黄浦区", "徐汇区", "长宁区", "静安区", "浦东新区" } },
			{ { "天津" }, { "天津", "和平区", "河西区", "南开区", "河北区" } },
			{ { "广东" }, { "广州", "越秀区", "天河区", "海珠区", "白云区" }, { "深圳", "福田区", "罗湖区", "南山区", "宝安区" },
					{ "珠海", "香洲区", "斗门区", "金湾区" } },
			{ { "浙江" }, { "杭州", "上城区", "西湖区", "滨江区" }, { "宁波", "海曙区", "江北区", "鄞州区" },
					{ "温州", "鹿城区", "龙湾区", "瓯海区" } },
			{ { "江苏" }, { "南京", "玄武区", "秦淮区", "鼓楼区", "建邺区" }, { "苏州", "姑苏区", "吴中区", "相城区" },
					{ "无锡", "梁溪区", "滨湖区", "惠山区" } },
			{ { "四川" }, { "成都", "锦江区", "青羊区", "武侯区", "成华区" }, { "绵阳", "涪城区", "游仙区" } },
			{ { "香港" }, { "香港" } } };

	private final String[][][] regions;

	public DomesticAddressSource(Context context) {
		this(REGIONS);
	}

	/**
	 * Accepts any table of the same shape, where each province's first row holds its name alone.
	 */
	DomesticAddressSource(String[][][] regions) {
		this.regions = regions;
	}

	/** The province names. */
	public List<String> queryAll() {
		List<String> provinces = new ArrayList<String>();
		for (String[][] province : regions) {
			provinces.add(province[0][0]);
		}
		return provinces;
	}

	/** The cities of the province with this id: name → city id. */
	public HashMap<String, Integer> queryCodeMap(String provinceId) {
		return getCities(provinceId);
	}

	/** The districts of the city with this id. */
	public List<String> queryItems(String cityId) {
		return getDistricts(cityId);
	}

	public HashMap<String, Integer> getCities(String provinceId) {
		int province = Integer.parseInt(provinceId);
		int cityId = 0;
		for (int i = 0; i < province; i++) {
			// Counts the cities of earlier provinces: for "3" (广东), the three single-city
			// provinces before it give a start of 3, so 广州 is 3, 深圳 is 4 and 珠海 is 5.
			cityId += regions[i].length - 1;
		}
		// A HashMap keeps no order, so callers cannot rely on the table's city order.
		HashMap<String, Integer> cities = new HashMap<String, Integer>();
		for (int i = 1; i < regions[province].length; i++) {
			cities.put(regions[province][i][0], cityId++);
		}
		return cities;
	}

	public List<String> getDistricts(String cityId) {
		int city = Integer.parseInt(cityId);
		for (String[][] province : regions) {
			// Subtracts each province's city count until the id falls inside one: "4" passes 北京,
			// 上海 and 天津, dropping to 1, and lands on 深圳 in 广东.
			if (city < province.length - 1) {
				String[] row = province[city + 1];
				// Returns a copy of the row without the city name; 香港 has no districts, so it
				// yields an empty list.
				return new ArrayList<String>(Arrays.asList(row).subList(1, row.length));
			}
			city -= province.length - 1;
		}
		// An id past the last city gives an empty list; non-numeric text throws
		// NumberFormatException in parseInt.
		return new ArrayList<String>();
	}
}
