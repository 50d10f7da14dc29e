/*
 * Moves a shot released beneath the BottleDropB bottle, and separately stores and reads byte
 * arrays in the device record store. activate places the shot, advance moves it down by step
 * during play, and deactivate restarts it through activate. The shot coordinates are static, so
 * every instance shares one position. saveRecord keeps at most one record per store name, and
 * loadRecord returns it or null.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class LaunchedProjectile {

	private GameCanvas canvas;

	public static Sprite sprite;

	public int active;

	private int step;

	public static int shotX,shotY;

	public LaunchedProjectile(GameCanvas c) {

		active = 0;
		canvas = c;
		step = 1;
	}

	public final void activate() {
		active = 1;
		// A twelfth of stepImage's width; before the first activate, step is 1.
		step = (HitTheBottle.resources.stepImage.getWidth() / 12);
		// Starts a third of the way across the BottleDropB sprite, at its bottom edge.
		shotX = BottleDropB.sprite.getX() +
	                (BottleDropB.sprite.getWidth() / 3);
		shotY = BottleDropB.sprite.getY() +  BottleDropB.sprite.getHeight();
		sprite.setVisible(true);

	}

	final synchronized void advance() {

		if ((HitTheBottle.game.running)
				&& (active == 1)) {
			shotY = shotY + step;
		}

	}

	/**
	 * active is cleared and then set back to 1 by activate, so the shot restarts from the bottle.
	 */
	final void deactivate() {
		canvas.launchedProjectile.active = 0;
		sprite.setVisible(true);
		activate();
	}
	
	/**
	 * A null data array throws NullPointerException, which is not caught here. Any
	 * RecordStoreException closes and deletes the store, so a failed save leaves no record under
	 * that name.
	 */
	public static void saveRecord(final String recordName, final byte[] data) {
	    RecordStore recordStore = null;
	    try {
	        recordStore = RecordStore.openRecordStore(recordName, true);
	        // keep a single record: drop the store if it already holds data
	        if (recordStore.getNumRecords() != 0) {
	            recordStore.closeRecordStore();
	            RecordStore.deleteRecordStore(recordName);
	            recordStore = RecordStore.openRecordStore(recordName, true);
	        }
	        recordStore.addRecord(data, 0, data.length);
	        recordStore.closeRecordStore();
	    } catch (RecordStoreException e) {
	        if (recordStore != null) {
	            try {recordStore.closeRecordStore();} catch (RecordStoreException ignore) {}
	        }
	        try {
	            RecordStore.deleteRecordStore(recordName);
	        } catch (RecordStoreException ignore) {
	        	
	        }
	    }
	}

	public static byte[] loadRecord(final String recordName) {
	    byte[] ret = null;
	    RecordStore recordStore = null;
	    try {
	        // Opening with create set leaves a previously missing store existing but empty, and
	        // the result is then null.
	        recordStore = RecordStore.openRecordStore(recordName, true);
	        if (recordStore.getNumRecords() > 0) {
	            RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
	            try {
	                if (re.hasNextElement()) {
	                    // Takes the first enumerated record. After saveRecord the store holds just
	                    // one, so enumeration order does not matter.
	                    ret = re.nextRecord();
	                }
	            } finally {
	                re.destroy();
	            }
	        }
	    } catch (RecordStoreException e) {
	    } finally {
	        if (recordStore != null) {
	            try {recordStore.closeRecordStore();} catch (RecordStoreException ignore) {}
	        }
	    }
	    return ret;
	}

	
	 /**
	  * Leaves canvas unset, with active and step at 0 until activate runs.
	  */
	 public LaunchedProjectile() { }
}
