/*
 * Seven movement type constants, declared without fields or methods.
 */
package ar.edu.ixterio.semmobile.model;

public enum E_MovementType {
    COMPENSATION, CANCELLATION, CREDIT_CHARGE, VOLUNTARY_PAYMENT, REGISTRATION_BONUS, CREDIT_TRANSFER, PARKING
}
