// Stand-in for the device's geocoder backend (a platform service Robolectric's Android lacks), loaded
// for every run as a Robolectric shadow of android.location.Geocoder (src/test/resources/robolectric.properties):
// a position is answered with the nearest cities of stubs/data/cities.tsv, nearest first, each as an
// Address with its name as locality and its country's name and code, by great-circle distance.
package stubserver;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class NearestCityGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Locale locale = Locale.getDefault();
        List<Address> places = new ArrayList<>();
        // Columns: name, country code, latitude, longitude, UTC offset in hours.
        for (String[] row : StubServer.readTable("cities.tsv")) {
            Address place = new Address(locale);
            place.setLocality(row[0]);
            place.setCountryCode(row[1]);
            place.setCountryName(new Locale("", row[1]).getDisplayCountry(locale));
            place.setLatitude(Double.parseDouble(row[2]));
            place.setLongitude(Double.parseDouble(row[3]));
            places.add(place);
        }
        places.sort(Comparator.comparingDouble(p -> distance(latitude, longitude, p.getLatitude(), p.getLongitude())));
        return places.subList(0, Math.min(Math.max(maxResults, 0), places.size()));
    }

    /** The central angle between two positions (haversine), in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.sqrt(a));
    }
}
