package standin;

import java.util.Collections;
import java.util.List;

/**
 * Not a vendor class: the places near the phone that the AMap search stand-ins (GeocodeSearch,
 * PoiSearch) know. They come from the run's amap input ({@code healthuser.stub.amap}, see
 * StubInput) beside its positions: {"places":[{"name","latitude","longitude","province",
 * "city","district","township","neighborhood"}]}, read again at each search; none given, none known.
 */
public final class Places {
    private Places() {
    }

    public static final class Place {
        public String name;
        public double latitude;
        public double longitude;
        public String province;
        public String city;
        public String district;
        public String township;
        public String neighborhood;
    }

    private static class Given {
        List<Place> places;
    }

    public static List<Place> given() {
        Given given = StubInput.read("amap", Given.class);
        return given == null || given.places == null ? Collections.emptyList() : given.places;
    }
}
