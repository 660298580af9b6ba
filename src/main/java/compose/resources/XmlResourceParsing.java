/*
 * Parses a vector drawable from an XML resource parser into a cache entry. It first creates an
 * image builder from the root attributes. It then walks each element until the parser reports the
 * end, threading a parse state between calls. Finally it builds the image.
 */
package compose.resources;

import vector.VectorImage;
import vectorparse.VectorParser;
import vectorparse.VectorParsing;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

public abstract class XmlResourceParsing {
    public static final VectorCache.Entry parseXmlResource(Resources.Theme theme, Resources resources, XmlResourceParser xmlResourceParser, int i) {
        try {
            AttributeSet asAttributeSet = Xml.asAttributeSet(xmlResourceParser);
            VectorParser vectorParser = new VectorParser(xmlResourceParser, 0, 2, null);
            VectorImage.Builder builder = VectorParsing.createBuilder(vectorParser, resources, theme, asAttributeSet);
            // The state returned by each parseElement call feeds into the next one, so elements
            // must be visited in document order.
            int state = 0;
            while (!VectorParsing.isAtEnd(xmlResourceParser)) {
                state = VectorParsing.parseElement(vectorParser, resources, asAttributeSet, theme, builder, state);
                // Advances after each element. Without this call the loop would reprocess the same
                // position forever.
                xmlResourceParser.next();
            }
            // The resource's int argument is stored in the entry together with the built image.
            return new VectorCache.Entry(builder.build(), i);
        } catch (Throwable thrown) {
            // Any failure, including checked parser and IO exceptions, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked parser exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape without a throws clause. The declared
        // return type is never reached.
        throw (T) thrown;
    }
}
