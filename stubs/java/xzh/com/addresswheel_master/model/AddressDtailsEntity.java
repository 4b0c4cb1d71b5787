// Stands in for addresswheel's AddressDtailsEntity: the address file parsed: default names and the province > city > district tree.
package xzh.com.addresswheel_master.model;

import java.util.List;

public class AddressDtailsEntity {
    public String province;
    public String city;
    public String area;
    public Data data;

    public static class Data {
        public List<ProvinceEntity> province;
    }

    public static class Item {
        public String id;
        public String name;
    }

    public static class ProvinceEntity extends Item {
        public List<CityEntity> city;
    }

    public static class CityEntity extends Item {
        public List<AreaEntity> area;
    }

    public static class AreaEntity extends Item {
    }
}
