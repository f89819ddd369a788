-- Sales: the columns that the sales jobs' queries name and the entities lacked.
alter table cliente add column if not exists placa_veiculo varchar(255);
-- The counters that the sales jobs raise by one: the service order number, the order password of
-- a closed sale and the number of a cash register opened at the PDV.
insert into empresa_contador (id, nome, ponteiro, data_atualizacao)
select nextval('seq_hibernate'), c.nome, 0, current_date
from (values ('PONTEIRO_OS'), ('SENHA_PEDIDO_VENDA'), ('PONTEIRO_CAIXA')) as c(nome)
where not exists (select 1 from empresa_contador e where e.nome = c.nome);
