/*
 * Saves and loads the game's settings string as record 1 of a MIDP record store, and keeps the
 * last value in a static cache. The first openStore pass creates the record with defaults when the
 * store is empty, and otherwise reads it into the cache. Later passes only open the store.
 * loadSave does that first pass once and then answers from the cache, while writeSave encodes with
 * writeUTF and overwrites record 1, opening and closing the store around the write when it is not
 * already open. readRecord and writeRecord keep one string in any other named store, opening and
 * closing it on each call.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordStorage {
	private static RecordStore recordStore;

	/**
	 * Once true, openStore skips reading and seeding and loadSave stops touching storage.
	 */
	private static boolean initialized = false;

	/**
	 * The cache is updated by every writeSave, even one whose storage write failed.
	 */
	private static String cachedSave;

	private RecordStorage() {
	}

	private static void openStore() {
		try {
			recordStore = RecordStore.openRecordStore("Lohas_test", true);

			// The store stays open on return; the caller must close it.
			if (initialized) {
				return;
			}
			
			// The first record added to a new store gets id 1, which every later read and write
			// uses.
			if (recordStore.getNumRecords() == 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);

				try {
					byte[] data;

					try {
						cachedSave = "~0!0@0#0$0%0^0&0*0(0)0-0+0[0]0{0}0:0;0<0>0?0=0/0|0`0_0a0b0c";
						dos.writeUTF(cachedSave);
						data = bos.toByteArray();
						dos.close();
					} catch (IOException ioe) {
						// Rethrown so that the handler below closes the store instead of adding a
						// record.
						throw new RecordStoreException();
					}

					recordStore.addRecord(data, 0, data.length);
				} catch (RecordStoreException e) {
					closeStore();
				}
			} else {
				byte[] rd = recordStore.getRecord(1);

				if (rd != null) {
					try {
						ByteArrayInputStream bis = new ByteArrayInputStream(rd);
						DataInputStream dis = new DataInputStream(bis);

						cachedSave = dis.readUTF();

						dis.close();

						// an empty record is replaced with the default settings
						if (cachedSave.equals("")) {
							// writeSave sees the store still open here, so it overwrites record 1
							// without reopening.
							cachedSave = "~0!0@0#0$0%0^0&0*0(0)0-0+0[0]0{0}0:0;0<0>0?0=0/0|0`0_0a0b0c";
							writeSave(cachedSave);
						}
					} catch (IOException ioe) {
					}
				}
			}
			// Set even when seeding failed, so no later call tries again.
			initialized = true;
		} catch (RecordStoreException e) {
			System.out.println(e);
		}
	}

	private static void closeStore() {
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (RecordStoreException e) {
			}
			recordStore = null;
		}
	}

	static void writeSave(String saveData) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			byte[] data;

			try {
				dos.writeUTF(saveData);
				data = bos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}

			// openStore only opens the store here once initialized is set, so the store is closed
			// again after this single write.
			if (recordStore == null) {
				openStore();
				recordStore.setRecord(1, data, 0, data.length);
				closeStore();
			} else {
				recordStore.setRecord(1, data, 0, data.length);
			}
		} catch (RecordStoreException e) {
		}
		cachedSave = saveData;
	}

	static String loadSave() {
		// On the first call this reads record 1, or seeds it, then closes the store; every later
		// call returns the cache.
		if (!initialized) {
			openStore();
			closeStore();
		}
		return cachedSave;
	}

	// the text kept in a record store of its own, or null before anything is stored
	static String readRecord(String storeName) {
		String text = null;
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				// Returns null when the store has no records or any step fails.
				text = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
		}
		return text;
	}

	// keep the text in a record store of its own
	static void writeRecord(String storeName, String text) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			new DataOutputStream(bos).writeUTF(text);
			byte[] data = bos.toByteArray();
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			// Adds the first record, or overwrites record 1 when one already exists.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
