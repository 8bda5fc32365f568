package chat.data.model;

// A users document, as ProfileActivity reads it.
public class User {
    public String username, country, area, birthDate, gender;
    public long points;
}
