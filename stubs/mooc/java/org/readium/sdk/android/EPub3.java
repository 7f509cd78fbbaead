package org.readium.sdk.android;

// Stand-in for the Readium SDK's EPub3, whose native code opens books: openBook reads the EPUB file
// (a zip) with the JDK's zip and XML classes. META-INF/container.xml names the package file (OPF),
// which gives the title, the manifest, the spine and the navigation document, whose toc list is
// the table of contents. Only what the app calls.

import org.readium.sdk.android.components.navigation.NavigationElement;
import org.readium.sdk.android.components.navigation.NavigationPoint;
import org.readium.sdk.android.components.navigation.NavigationTable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

public class EPub3 {

    private static long opened;

    /** The book of the EPUB file at the path, or null when the file can't be read as one. */
    public static synchronized Container openBook(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            String opf = first(xml(zip, "META-INF/container.xml"), "rootfile").getAttribute("full-path");
            String base = opf.substring(0, opf.lastIndexOf('/') + 1);
            Element pckg = xml(zip, opf);
            boolean fixed = false;
            for (Element meta : children(first(pckg, "metadata"), "meta")) {
                fixed |= "rendition:layout".equals(meta.getAttribute("property")) && "pre-paginated".equals(meta.getTextContent().trim());
            }
            Map<String, ManifestItem> manifest = new HashMap<>();
            String nav = null;
            for (Element item : children(first(pckg, "manifest"), "item")) {
                manifest.put(item.getAttribute("href"), new ManifestItem(item.getAttribute("media-type")));
                if ((" " + item.getAttribute("properties") + " ").contains(" nav ")) {
                    nav = item.getAttribute("href");
                }
            }
            Map<String, SpineItem> spine = new HashMap<>();
            for (Element itemref : children(first(pckg, "spine"), "itemref")) {
                String properties = itemref.getAttribute("properties");
                spine.put(itemref.getAttribute("idref"), new SpineItem(properties.contains("rendition:layout-pre-paginated")
                        || fixed && !properties.contains("rendition:layout-reflowable")));
            }
            NavigationTable toc = new NavigationTable("", nav);
            if (nav != null) {
                for (Node n = xml(zip, base + nav).getElementsByTagName("nav").item(0); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && ((Element) n).getAttribute("epub:type").contains("toc")) {
                        toc = new NavigationTable(heading((Element) n), nav);
                        entries(first((Element) n, "ol"), toc);
                        break;
                    }
                }
            }
            return new Container(++opened, path, new Package(path, base, first(pckg, "dc:title").getTextContent().trim(), toc, manifest, spine));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The entries of a nav list: a link points at a place, a span only heads its sub-list. */
    private static void entries(Element ol, NavigationElement parent) {
        for (Element li : children(ol, "li")) {
            List<Element> links = children(li, "a");
            Element label = links.isEmpty() ? children(li, "span").get(0) : links.get(0);
            NavigationElement entry = links.isEmpty() ? new NavigationElement(label.getTextContent().trim())
                    : new NavigationPoint(label.getTextContent().trim(), label.getAttribute("href"));
            parent.getChildren().add(entry);
            for (Element sub : children(li, "ol")) {
                entries(sub, entry);
            }
        }
    }

    /** The text of the nav's heading (its first child that isn't the list), or "". */
    private static String heading(Element nav) {
        for (Node n = nav.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return "ol".equals(n.getNodeName()) ? "" : n.getTextContent().trim();
            }
        }
        return "";
    }

    private static Element xml(ZipFile zip, String name) throws Exception {
        try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
    }

    /** The first element of that name under the element, at any depth. */
    private static Element first(Element element, String name) {
        return (Element) element.getElementsByTagName(name).item(0);
    }

    private static List<Element> children(Element element, String name) {
        List<Element> found = new ArrayList<>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                found.add((Element) n);
            }
        }
        return found;
    }

    /** The bytes of a file of the book. */
    static byte[] read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
