package app.announcer

/**
 * Constants shared by the announcer screens.
 */
object AppConstants {
    /**
     * Cities offered by the weather location picker: each country key maps to its city names.
     * A pick is stored as "city, country" and sent as the forecast query.
     */
    const val locationsJson: String = """{
  "Australia": ["Sydney", "Melbourne", "Brisbane", "Perth"],
  "Brazil": ["Sao Paulo", "Rio de Janeiro", "Brasilia"],
  "Canada": ["Toronto", "Vancouver", "Montreal", "Ottawa"],
  "China": ["Beijing", "Shanghai", "Guangzhou", "Shenzhen"],
  "Egypt": ["Cairo", "Alexandria", "Giza"],
  "France": ["Paris", "Marseille", "Lyon", "Toulouse"],
  "Germany": ["Berlin", "Hamburg", "Munich", "Cologne", "Frankfurt"],
  "India": ["Delhi", "Mumbai", "Bangalore", "Chennai", "Kolkata", "Hyderabad"],
  "Indonesia": ["Jakarta", "Surabaya", "Bandung"],
  "Italy": ["Rome", "Milan", "Naples", "Turin"],
  "Japan": ["Tokyo", "Osaka", "Yokohama", "Nagoya"],
  "Mexico": ["Mexico City", "Guadalajara", "Monterrey"],
  "Nigeria": ["Lagos", "Abuja", "Kano"],
  "Pakistan": ["Karachi", "Lahore", "Islamabad", "Rawalpindi", "Faisalabad"],
  "Russia": ["Moscow", "Saint Petersburg", "Novosibirsk"],
  "Saudi Arabia": ["Riyadh", "Jeddah", "Mecca", "Medina"],
  "South Africa": ["Johannesburg", "Cape Town", "Durban"],
  "Spain": ["Madrid", "Barcelona", "Valencia", "Seville"],
  "Turkey": ["Istanbul", "Ankara", "Izmir"],
  "United Arab Emirates": ["Dubai", "Abu Dhabi", "Sharjah"],
  "United Kingdom": ["London", "Manchester", "Birmingham", "Glasgow"],
  "United States": ["New York", "Los Angeles", "Chicago", "Houston", "Phoenix"]
}"""
}
