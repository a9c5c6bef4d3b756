{"success":"1","posts":[
{"background":"${server}VideoBackgroundChanger/Videos/City/street.mp4","id":"3","value":"false"},
{"background":"${server}VideoBackgroundChanger/Videos/City/night.mp4","id":"4","value":"true"}
]}
