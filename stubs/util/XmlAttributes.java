// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): XML attribute helpers.
package util;

import org.xml.sax.Attributes;

public final class XmlAttributes {
    private XmlAttributes() {
    }

    /** The attribute as a whole number; a missing attribute is an IllegalArgumentException. */
    public static int getInt(Attributes attributes, String name) {
        String value = attributes.getValue("", name);
        if (value == null) {
            throw new IllegalArgumentException("No attribute '" + name + "' found!");
        }
        return Integer.parseInt(value);
    }
}
