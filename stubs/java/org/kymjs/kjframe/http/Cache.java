// Stand-in for kjframe's http Cache type (not served by any registry): an empty marker.
package org.kymjs.kjframe.http;

public interface Cache {
}
