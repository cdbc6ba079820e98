// Stand-in for the app's Firebase Realtime Database server: npm firebase-server on the given port
// with the given JSON data. Plain HTTP requests on that port get the GIF files of gifs/.
// Usage: node start.js PORT DATA.json
const fs = require('fs');
const http = require('http');
const path = require('path');
const FirebaseServer = require('firebase-server');

const [port, data] = process.argv.slice(2);
const server = http.createServer((request, response) => {
    fs.createReadStream(path.join(__dirname, 'gifs', path.basename(request.url)))
        .on('error', () => response.writeHead(404).end())
        .pipe(response);
});
server.listen(port, () => {
    new FirebaseServer({server}, 'localhost', JSON.parse(fs.readFileSync(data, 'utf8')));
    console.log(`database stand-in on port ${port}`);
});
