// Stands in for addresswheel's OnAddressChangeListener: told the province, city and district picked, with their ids.
package xzh.com.addresswheel_master.view.listener;

public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String area, String provinceId, String cityId, String areaId);
}
