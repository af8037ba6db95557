/*
 * LitePal-persisted record of nine public string columns, including sysId, with no behaviour of
 * its own.
 */
package shi.jia.su.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String image;
    public String title;
    public String type;
    public String huamian;
    public String score;
    public String renqi;
    public String yunyingshang;
    public String biaoqian;
    public String sysId;
}
