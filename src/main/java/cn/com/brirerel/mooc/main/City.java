package cn.com.brirerel.mooc.main;

/**
 * A city of the address picker, read from assets/province_data.xml.
 */
public class City {
    private String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
