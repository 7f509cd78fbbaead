/*
 * Builds a list of provinces, each with its cities, as a SAX parser reports the province_data
 * elements. The field current links the two callbacks: startElement adds cities to the open
 * province, and endElement closes it.
 */
package cn.com.brirerel.mooc.main;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for assets/province_data.xml: each {@code <province name="...">} holds its
 * {@code <city name="...">} elements, in document order.
 */
public class ProvinceParser extends DefaultHandler {
    /**
     * getProvinces returns this live list, so it is complete only once parsing ends.
     */
    private ArrayList<Province> provinces = new ArrayList<Province>();
    private Province current;

    public ArrayList<Province> getProvinces() {
        return provinces;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Without namespace processing the parser passes an empty localName, so the qualified name
        // is used instead.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            current = new Province(attributes.getValue("name"));
            provinces.add(current);
        } else if ("city".equals(tag) && current != null) {
            current.getCities().add(new City(attributes.getValue("name")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            // Clearing current here makes cities that follow a closed province get ignored instead
            // of joining it.
            current = null;
        }
    }
}
