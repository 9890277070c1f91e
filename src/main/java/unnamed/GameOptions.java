/*
 * Holds the game's options as static state, gives the options menu its labels and toggles, and
 * saves them in a one-record RMS store. toBytes and fromBytes fix the record layout (four
 * booleans, then the difficulty byte), and saveOptions and loadOptions move it to and from record
 * 1 of the "GameOptions" store. Changing difficulty, by toggle or by load, recomputes
 * maxTimeBarSegments and also sets LevelController.timeBarSegments to it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class GameOptions {

    /**
     * These defaults stay in force until loadOptions reads a saved record; maxTimeBarSegments 7
     * matches difficulty 0, since 7 - 2 * 0 = 7.
     */
    public static boolean soundOn = true;
    public static boolean cheatsOn = true;
    public static boolean limitMovesOn = false;
    public static boolean timedOn = false;
    public static byte difficulty = 0;
    public static  byte maxTimeBarSegments = 7;

    /**
     * Indexes 0-3 give "On" only while their flag is set and otherwise fall through to "Off", as
     * does any index outside 0-4. Difficulty 0 reads "Easy", 1 "Medium" and any other value
     * "Hard".
     */
    public static String getOptionLabel(byte index) {
        switch (index) {
            case 0:
                if (soundOn) return "On";
                break;
            case 1:
                if (cheatsOn)  return "On";
                break;
            case 2:
                if (limitMovesOn) return "On";
                break;
            case 3:
                if (timedOn)  return "On";
                break;
            case 4:
                if (difficulty == 0) return "Easy";
                else if (difficulty == 1) return "Medium";
                else return "Hard";
        }
        return "Off";
    }

    /**
     * prev only matters for difficulty: it steps backward through 0, 2, 1 instead of forward
     * through 0, 1, 2, wrapping at each end. An index outside 0-4 changes nothing.
     */
    public static void toggleOption(byte option, boolean prev) {
        switch (option) {
            case 0:
                soundOn = !soundOn;
                break;
            case 1:
                cheatsOn = !cheatsOn;
                break;
            case 2:
                limitMovesOn = !limitMovesOn;
                break;
            case 3:
                timedOn = !timedOn;
                break;
            case 4:
                if (prev) {
                    if (difficulty == 0) difficulty = 2;
                    else if (difficulty == 1) difficulty = 0;
                    else difficulty = 1;
                } else {
                    if (difficulty == 0) difficulty = 1;
                    else if (difficulty == 1) difficulty = 2;
                    else difficulty = 0;
                }
                // Recomputed on every difficulty change so maxTimeBarSegments and the time bar
                // stay in step; Medium gives 7 - 2 = 5.
                maxTimeBarSegments = (byte) (7 - (2 * difficulty));
                // The live time bar is set to the full length for the new difficulty, so a
                // difficulty change refills it.
                LevelController.timeBarSegments = maxTimeBarSegments;
                break;
        }
    }

    /**
     * Convert options to bytes to be saved to RMS file system
     * @return byte[] to store
     */
    public static byte[] toBytes() {
        // If writing throws, data is still null when it is returned.
        byte[] data = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(byteOut);
            out.writeBoolean(soundOn);
            out.writeBoolean(cheatsOn);
            out.writeBoolean(limitMovesOn);
            out.writeBoolean(timedOn);
            // maxTimeBarSegments is not stored; it is rebuilt from difficulty when read back.
            out.writeByte(difficulty);
            //output to byte array
            data = byteOut.toByteArray();
            byteOut.close();
            out.close();
        } catch (Exception error) {
            System.out.println("Error Writting game options to Byte array");
        }
        return data;
    }

    /**
     * Fields are read in the exact order toBytes writes them. A short array throws partway, so the
     * fields read before the failure keep their new values and the time bar is not recomputed.
     */
    public static void fromBytes(byte[] data) {
        ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
        DataInputStream in = new DataInputStream(byteIn);
        try    {
            soundOn = in.readBoolean();
            cheatsOn = in.readBoolean();
            limitMovesOn = in.readBoolean();
            timedOn = in.readBoolean();
            difficulty = in.readByte();
            // Any stored difficulty above 2 would give a time bar below 3 here.
            maxTimeBarSegments = (byte) (7 - (2 * difficulty));
            LevelController.timeBarSegments = maxTimeBarSegments;
            byteIn.close();
            in.close();
        } catch (Exception error){
            System.out.println("Error reading data from byte array");
        }
    }

    /**
     * The open creates the store if it is missing. The first save adds the record, which gets ID 1
     * because RMS numbers records from 1; later saves overwrite record 1.
     */
    public static void saveOptions(){
        RecordStore store = null;
        try {
            store =	RecordStore.openRecordStore("GameOptions", true);
            byte[] data = toBytes();
            if (store.getNumRecords() == 0) {
                //there is no record yet, so add one
                store.addRecord(data, 0, data.length);
            }
            else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception error) {
            // the store opened above is closed on a failed save too
            try { if (store != null) store.closeRecordStore(); } catch (Exception ex) { }
            System.out.println("ERROR Loading Options " + error);
        }
    }

    /**
     * The open does not create the store, so with nothing saved it throws and the defaults above
     * stay in force. GameCanvas.init calls this before it builds the level screen.
     */
    public static void loadOptions() {
        RecordStore store = null;
        try {
            store =	RecordStore.openRecordStore("GameOptions", false);
            byte[] data = store.getRecord(1);
            fromBytes(data);
            store.closeRecordStore();
        } catch (Exception error) {
        // the store opened above is closed on a failed load too
        try { if (store != null) store.closeRecordStore(); } catch (Exception ex) { }
        System.out.println("Warning: No Options Saved found ");
        }
    }

}
