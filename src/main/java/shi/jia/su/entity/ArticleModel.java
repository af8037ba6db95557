/*
 * Serializable value with an article's title, description, image and link strings in public
 * fields; the three-argument constructor leaves des null.
 */
package shi.jia.su.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String img1 ;
    public String des;
    public String title;
    public String url;

    public ArticleModel(String title,String img1,String url) {
        this.img1 = img1;
        this.title = title;
        this.url = url;
    }

    public ArticleModel(String title,String des,String img1, String url) {
        this.img1 = img1;
        this.des = des;
        this.title = title;
        this.url = url;
    }
}
