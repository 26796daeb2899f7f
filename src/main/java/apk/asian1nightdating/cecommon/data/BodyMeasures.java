/*
 * Gives read-only access so display code can format height and weight from any implementing type
 * without knowing its class.
 */
package apk.asian1nightdating.cecommon.data;

/**
 * Height and body of a profile, for the texts that show them either in cm/kg or as feet and a
 * body type.
 */
public interface BodyMeasures {
    int getHeight();

    int getWeight();

    String getHeightFt();

    String getBodyType();
}
