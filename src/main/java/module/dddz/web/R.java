package module.dddz.web;

public final class R {
  public static final class string {
    public static final int app_name=0x7f080037;
    public static final int dz_url=0x7f080052;
    public static final int h5_domain=0x7f08005c;
    public static final int huanju_service_url=0x7f08005d;
    public static final int hy_service_url=0x7f080061;
    public static final int test_dz_url=0x7f0800db;
    public static final int test_dz_url_haocheng=0x7f0800dc;
    public static final int test_dz_url_ziyan=0x7f0800dd;
    public static final int test_h5_domain=0x7f0800de;
    public static final int test_wss_url=0x7f0800df;
    public static final int wss_url=0x7f080127;
  }
}
