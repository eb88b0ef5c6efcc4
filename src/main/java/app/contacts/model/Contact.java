/*
 * Plain value holder: name and phone are fixed at construction, and only the checked flag changes,
 * starting false so a freshly loaded contact list has nothing selected.
 */
package app.contacts.model;

/**
 * A phone contact: its name and number, and whether it is checked for the SMS.
 */
public class Contact {
    String name;
    String phone;
    boolean checked = false;

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
