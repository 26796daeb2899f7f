package apk.asian1nightdating.cecommon.data;

/**
 * A body show as listed in a profile's summary; shown like any other body show.
 */
public class BodyShowSummaryItem extends BodyShowItem {
}
