{"success":"1","posts":[
{"background":"${server}VideoBackgroundChanger/Videos/Nature/river.mp4","id":"1","value":"false"},
{"background":"${server}VideoBackgroundChanger/Videos/Nature/forest.mp4","id":"2","value":"false"}
]}
