/*
 * Checks that the photo grid adapter puts one add cell after the photos, so the count is photos
 * plus one. At nine photos the add cell is dropped and every position is a photo.
 */
package wz.jiwawajinfu.adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DonationPhotoAdapterTest {

    @Test
    public void addCellFollowsThePhotosUpToNine() {
        DonationPhoto_Adapter none = grid(0);
        assertEquals(1, none.getItemCount());
        assertEquals(DonationPhoto_Adapter.TYPE_ADD, none.getItemViewType(0));

        DonationPhoto_Adapter three = grid(3);
        assertEquals(4, three.getItemCount());
        assertEquals(DonationPhoto_Adapter.TYPE_PHOTO, three.getItemViewType(2));
        // With three photos, positions 0 to 2 are photos and position 3 is the trailing add cell.
        assertEquals(DonationPhoto_Adapter.TYPE_ADD, three.getItemViewType(3));

        DonationPhoto_Adapter nine = grid(9);
        // At nine the count equals the photo count, with no add cell.
        assertEquals(9, nine.getItemCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(DonationPhoto_Adapter.TYPE_PHOTO, nine.getItemViewType(i));
        }
    }

    private static DonationPhoto_Adapter grid(int photos) {
        // Collections.nCopies returns an immutable list, so it is copied into an ArrayList before
        // being handed to the adapter.
        List<String> paths = new ArrayList<>(Collections.nCopies(photos, "/sdcard/DCIM/a.png"));
        return new DonationPhoto_Adapter(paths, RuntimeEnvironment.getApplication());
    }
}
