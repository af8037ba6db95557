// Stand-in for LitePal's model base (library not served): an empty base class, nothing calls it.
package org.litepal.crud;

public class LitePalSupport {
}
