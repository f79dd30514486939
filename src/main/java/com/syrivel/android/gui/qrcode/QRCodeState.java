/*
 * Outcome of handling a QR code: a State value plus, for WAITING_LOGGING, the code still to be
 * handled.
 */
package com.syrivel.android.gui.qrcode;

public class QRCodeState {
    /**
     * Shared instances with a null pendingQrCode; since the fields are public and not final, a
     * change to one is seen by every holder.
     */
    public static QRCodeState WAITING_PROCESS = new QRCodeState(State.WAITING_PROCESS);
    public static QRCodeState STATE_PENDING = new QRCodeState(State.PENDING);
    public static QRCodeState STATE_READY = new QRCodeState(State.READY);


    public enum State {WAITING_LOGGING ,WAITING_PROCESS, PENDING, READY}

    public State state;
    public String pendingQrCode;

    public QRCodeState(State state, String pendingCode) {
        this.state = state;
        this.pendingQrCode = pendingCode;
    }

    public QRCodeState(State state) {
        this.state = state;
    }
}
