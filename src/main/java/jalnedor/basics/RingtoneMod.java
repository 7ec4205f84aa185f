/*
 * Keeps one sound's state in plain mutable fields behind getters and setters, with no logic of its
 * own. The screens change the install flags and store the uri strings as copies are installed or
 * removed. The whole list is written by Java serialization, so every field here, including those
 * without accessors, is part of the saved file's format.
 */
package jalnedor.basics;

import java.io.Serializable;

/**
 * One sound of the grid: its asset file, its shown name, where it is installed and the MediaStore
 * uris of its installed copies. The whole list is saved with ObjectOutputStream.
 */
public class RingtoneMod implements Serializable {
    /**
     * Fixed at 1 so a saved list still reads back after this class is rebuilt; changing it makes
     * older saved lists fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set only by the constructor; the tests find installed copies under this same name, such as
     * ringtones/02_soft_chime.mp3.
     */
    private String ringtoneFilename;
    private String customizedName;
    /**
     * Every flag starts false, so a newly built sound is installed nowhere and is not a favourite.
     */
    private boolean installRingtone;
    private boolean installNotification;
    private boolean installAlarm;
    private boolean installFavorite;
    private boolean installContact;
    /**
     * Kept as strings, the form RingtoneHelper.prepareDefaultRingtone returns; null until a copy
     * is registered, and prepareDefaultRingtone itself returns null when MediaStore refuses the
     * row.
     */
    private String ringtoneUri;
    private String notificationUri;
    private String alarmUri;
    private int prethpoz;
    // Index of this sound in the full list, while it is shown in the favourites list.
    private int altRbr;

    public RingtoneMod(String ringtoneFilename, String customizedName) {
        this.ringtoneFilename = ringtoneFilename;
        this.customizedName = customizedName;
    }

    public String getRingtoneFilename() {
        return ringtoneFilename;
    }

    public String getCustomizedName() {
        return customizedName;
    }

    public void setCustomizedName(String customizedName) {
        this.customizedName = customizedName;
    }

    public boolean isInstallRingtone() {
        return installRingtone;
    }

    public void setInstallRingtone(boolean installRingtone) {
        this.installRingtone = installRingtone;
    }

    public boolean isInstallNotification() {
        return installNotification;
    }

    public void setInstallNotification(boolean installNotification) {
        this.installNotification = installNotification;
    }

    public boolean isInstallAlarm() {
        return installAlarm;
    }

    public void setInstallAlarm(boolean installAlarm) {
        this.installAlarm = installAlarm;
    }

    public boolean isInstallFavorite() {
        return installFavorite;
    }

    public void setInstallFavorite(boolean installFavorite) {
        this.installFavorite = installFavorite;
    }

    public boolean isInstallContact() {
        return installContact;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public void setRingtoneUri(String ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }

    public String getNotificationUri() {
        return notificationUri;
    }

    public void setNotificationUri(String notificationUri) {
        this.notificationUri = notificationUri;
    }

    public String getAlarmUri() {
        return alarmUri;
    }

    public void setAlarmUri(String alarmUri) {
        this.alarmUri = alarmUri;
    }

    public void setPrethpoz(int prethpoz) {
        this.prethpoz = prethpoz;
    }

    public int getAltRbr() {
        return altRbr;
    }

    public void setAltRbr(int altRbr) {
        this.altRbr = altRbr;
    }
}
