{"success":"1","posts":[
{"category":"Nature","id":"1","link":"${server}VideoBackgroundChanger/API/back_list_nature.php"},
{"category":"City","id":"2","link":"${server}VideoBackgroundChanger/API/back_list_city.php"}
]}
