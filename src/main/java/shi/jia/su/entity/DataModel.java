/*
 * LitePal-persisted row with two public string columns, title and image.
 */
package shi.jia.su.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title;
    public String image;
}
