package menu.newproj;

/** A product of the product list: name and yarn count. */
public class ProductBean {
    private String productname;
    private String yarnCount;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getYarnCount() {
        return yarnCount;
    }

    public void setYarnCount(String yarnCount) {
        this.yarnCount = yarnCount;
    }
}
