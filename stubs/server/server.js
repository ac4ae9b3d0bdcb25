// Stand-in for the university's HTTP API (the real one can't be had here): a small server on this
// machine, at the address of the app's api_base_url setting, that answers every endpoint of
// api/ApiInterface.java from the sample data in data.json, and serves the files that the data names
// (placeholder PNG images and one-page PDF documents). Run: node stubs/server/server.js
'use strict';
const fs = require('fs');
const http = require('http');
const path = require('path');
const zlib = require('zlib');

const strings = fs.readFileSync(path.join(__dirname, '../../src/main/res/values/strings.xml'), 'utf8');
const base = new URL(/name="api_base_url">([^<]+)</.exec(strings)[1]);
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const registrations = new Map();

const link = file => new URL(file, base).toString();
const escape = text => String(text).replace(/[&<>"]/g, c => ({'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'})[c]);
const page = (title, body) => `<html><body><h2>${escape(title)}</h2>${body}</body></html>`;

function groupBy(items, key, map) {
  const groups = {};
  for (const item of items) (groups[item[key]] = groups[item[key]] || []).push(map(item));
  return groups;
}

function mapValues(object, map) {
  const result = {};
  for (const [key, value] of Object.entries(object)) result[key] = map(value);
  return result;
}

function resultPage(exam, student) {
  if (!exam || !student) return page('No result', '<p>No result was found for this roll number.</p>');
  const total = student.marks.reduce((sum, mark) => sum + mark, 0);
  const passed = student.marks.every(mark => mark >= exam.max * 0.36);
  const rows = exam.subjects.map((subject, i) =>
    `<tr><td>${escape(subject)}</td><td>${student.marks[i]}</td><td>${exam.max}</td></tr>`).join('');
  return page(exam.exam_name,
    `<p>Roll number ${escape(student.rollno)}<br>${escape(student.name)}, child of ${escape(student.fname)}</p>` +
    `<table border="1"><tr><th>Subject</th><th>Marks</th><th>Out of</th></tr>${rows}` +
    `<tr><th>Total</th><th>${total}</th><th>${exam.max * exam.subjects.length}</th></tr></table>` +
    `<p>Result: ${passed ? 'Pass' : 'Fail'}</p>`);
}

// Each endpoint answers from the data and, for POST, from the form fields.
const endpoints = {
  about_page: () => ({status: 1, response: 'success',
    data: page(data.about.title, data.about.paragraphs.map(p => `<p>${escape(p)}</p>`).join(''))}),
  upcomingEvent: () => updates('upcomingEvent'),
  notifications: () => updates('notifications'),
  colleges: () => updates('colleges'),
  studentUpdates: () => updates('studentUpdates'),
  sports: () => ({data: data.updates.sports.map(u => ({list_title: u.list_title, list_file: link(u.list_file)}))}),
  tender: () => ({data: data.updates.tender.map(u => ({title: u.title, file: link(u.file)}))}),
  get_notification_list: () => ({notification: data.notifications}),
  collegeList: () => ({data: groupBy(data.colleges, 'city', ({city, ...college}) => college)}),
  collegeDetail: form => {
    const college = data.colleges.find(c => c.college_id === form.college_id);
    if (!college) return null;
    const {city, ...detail} = college;
    return {data: [detail]};
  },
  albumGallery: () => ({data: data.albums.map(a => ({id: a.id, title: a.title, image: link(`files/${a.photos[0]}.png`)}))}),
  mainGallery: form => {
    const album = data.albums.find(a => a.id === form.gid);
    return album && {data: album.photos.map(photo => link(`files/${photo}.png`))};
  },
  coursesList: () => ({data: mapValues(data.courses, subjects => subjects.map(subject_name => ({subject_name})))}),
  directoryList: () => ({data: data.directory.map(d => ({id: d.id, title: d.title}))}),
  directory: form => {
    const entry = data.directory.find(d => String(d.id) === form.p_id);
    return entry && {data: entry.people.map(p => ({...p, image: link(p.image)}))};
  },
  examType: () => ({examType: data.examTypes}),
  resultList: form => ({data: data.exams.filter(e => e.type === form.result_type && e.course === form.course)
    .map(e => ({id: e.id, exam_name: e.exam_name}))}),
  fetchResult: form => {
    const exam = data.exams.find(e => e.id === form.id);
    if (form.s_by === 'n') {
      const name = (form.key || '').trim().toLowerCase();
      return {data: (exam ? exam.students : []).filter(s => s.name.toLowerCase().includes(name))
        .map(({rollno, name, fname}) => ({rollno, name, fname}))};
    }
    const student = exam && exam.students.find(s => s.rollno === (form.key || '').trim());
    return {status: student ? 1 : 0, response: student ? 'success' : 'not found', data: resultPage(exam, student)};
  },
  facultyList: () => ({data: data.faculties.map(f => ({id: f.id, title: f.title}))}),
  facultyCategory: form => {
    const faculty = data.faculties.find(f => f.id === form.fac_id);
    return faculty && {data: mapValues(faculty.groups, classes => classes.map(c => ({class: c.class, file: link(c.file)})))};
  },
  timetableCategory: () => ({data: mapValues(data.timeTables, tables => tables.map(t => ({className: t.className, course: link(t.course)})))}),
  insert_gcm: form => {
    if (!form.token) return {status: 0, response: 'token missing'};
    registrations.set(form.token, form.device_id || '');
    console.log(`registered ${registrations.size} device(s); last: ${form.device_id}`);
    return {status: 1, response: 'success'};
  },
};

function updates(category) {
  return {data: data.updates[category].map(u => ({...u, content: link(u.content)}))};
}

// A placeholder image: a solid block whose colour comes from the file's name.
function png(name) {
  const width = 240, height = 160;
  let hash = 0;
  for (const c of name) hash = (hash * 31 + c.charCodeAt(0)) >>> 0;
  const colour = [64 + hash % 160, 64 + (hash >> 8) % 160, 64 + (hash >> 16) % 160];
  const row = Buffer.concat([Buffer.from([0]), Buffer.from(new Array(width).fill(colour).flat())]);
  const chunk = (type, body) => {
    const size = Buffer.alloc(4), crc = Buffer.alloc(4), typed = Buffer.concat([Buffer.from(type), body]);
    size.writeUInt32BE(body.length);
    crc.writeUInt32BE(crc32(typed));
    return Buffer.concat([size, typed, crc]);
  };
  const header = Buffer.alloc(13);
  header.writeUInt32BE(width, 0);
  header.writeUInt32BE(height, 4);
  header.set([8, 2, 0, 0, 0], 8);
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', header),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(new Array(height).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

function crc32(bytes) {
  let crc = 0xffffffff;
  for (const byte of bytes) {
    crc ^= byte;
    for (let k = 0; k < 8; k++) crc = crc & 1 ? (crc >>> 1) ^ 0xedb88320 : crc >>> 1;
  }
  return (crc ^ 0xffffffff) >>> 0;
}

// A one-page PDF that shows the document's name.
function pdf(name) {
  const text = `(${name.replace(/[()\\]/g, '')}) Tj`;
  const stream = `BT /F1 18 Tf 72 720 Td ${text} ET`;
  const objects = ['<< /Type /Catalog /Pages 2 0 R >>', '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
    '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>',
    '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>', `<< /Length ${stream.length} >>\nstream\n${stream}\nendstream`];
  let body = '%PDF-1.4\n';
  const offsets = objects.map((object, i) => {
    const offset = body.length;
    body += `${i + 1} 0 obj\n${object}\nendobj\n`;
    return offset;
  });
  const xref = body.length;
  body += `xref\n0 ${objects.length + 1}\n0000000000 65535 f \n` + offsets.map(o => `${String(o).padStart(10, '0')} 00000 n \n`).join('');
  return Buffer.from(body + `trailer\n<< /Size ${objects.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`);
}

function send(response, status, type, body) {
  response.writeHead(status, {'Content-Type': type, 'Content-Length': body.length});
  response.end(body);
}

http.createServer((request, response) => {
  let body = '';
  request.on('data', part => body += part);
  request.on('end', () => {
    const url = new URL(request.url, base);
    const name = url.pathname.slice(base.pathname.length);
    const file = /^files\/([\w-]+)\.(png|pdf)$/.exec(name);
    if (file) return send(response, 200, file[2] === 'png' ? 'image/png' : 'application/pdf', file[2] === 'png' ? png(file[1]) : pdf(file[1]));
    const endpoint = endpoints[name];
    const answer = endpoint && endpoint(Object.fromEntries(new URLSearchParams(body)));
    console.log(`${request.method} /${name} ${body} -> ${answer ? 200 : 404}`);
    if (!answer) return send(response, 404, 'application/json', Buffer.from('{"status":0,"response":"not found"}'));
    send(response, 200, 'application/json', Buffer.from(JSON.stringify(answer)));
  });
}).listen(Number(base.port), base.hostname, () => console.log(`stand-in API listening at ${base}`));
