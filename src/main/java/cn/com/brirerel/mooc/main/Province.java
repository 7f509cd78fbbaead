package cn.com.brirerel.mooc.main;

import java.util.ArrayList;

/**
 * A province of the address picker with its cities, read from assets/province_data.xml.
 */
public class Province {
    private String name;
    private ArrayList<City> cities = new ArrayList<City>();

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<City> getCities() {
        return cities;
    }
}
