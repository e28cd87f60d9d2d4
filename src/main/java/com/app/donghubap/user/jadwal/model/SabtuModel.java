package com.app.donghubap.user.jadwal.model;

/**
 * Inherits all of JadwalModel unchanged; the type alone differs.
 */
public class SabtuModel extends JadwalModel {
}
