/*
 * Measuring units; RulerScale steps by millimetres for CENTIMETERS and by tenths of an inch
 * otherwise.
 */
package pl.weldevo.bestruler;

public enum RulerUnit {
    INCH,
    CENTIMETERS,
}
