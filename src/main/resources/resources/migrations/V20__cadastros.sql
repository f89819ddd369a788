-- Registers: the country, the 27 states and their capitals (IBGE codes), which the city searches of
-- the customer, supplier, carrier and company registers list; the full municipality table is not
-- shipped. The seeded company gets SAO PAULO as its city (the customer register
-- starts from the company's city), and its configuration the quantity decimals that the tables show.
insert into pais (id, nome) values (nextval('seq_hibernate'), 'BRASIL');
insert into estado (id, codigo, nome, sigla, idpais, cofins_destino, cofins_origem, destacar_icms_inter, icms_uf_dest_alicota,
    icms_uf_dest_alicota_inter, icms_uf_dest_alicota_inter_part, icms_destino, icms_origem, ii_destino, ii_origem, ipi_destino,
    ipi_origem, pis_destino, pis_origem)
select nextval('seq_hibernate'), e.codigo, e.nome, e.sigla, (select id from pais where nome = 'BRASIL'), 0, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
from (values (11, 'RONDONIA', 'RO'), (12, 'ACRE', 'AC'), (13, 'AMAZONAS', 'AM'), (14, 'RORAIMA', 'RR'), (15, 'PARA', 'PA'),
    (16, 'AMAPA', 'AP'), (17, 'TOCANTINS', 'TO'), (21, 'MARANHAO', 'MA'), (22, 'PIAUI', 'PI'), (23, 'CEARA', 'CE'),
    (24, 'RIO GRANDE DO NORTE', 'RN'), (25, 'PARAIBA', 'PB'), (26, 'PERNAMBUCO', 'PE'), (27, 'ALAGOAS', 'AL'), (28, 'SERGIPE', 'SE'),
    (29, 'BAHIA', 'BA'), (31, 'MINAS GERAIS', 'MG'), (32, 'ESPIRITO SANTO', 'ES'), (33, 'RIO DE JANEIRO', 'RJ'), (35, 'SAO PAULO', 'SP'),
    (41, 'PARANA', 'PR'), (42, 'SANTA CATARINA', 'SC'), (43, 'RIO GRANDE DO SUL', 'RS'), (50, 'MATO GROSSO DO SUL', 'MS'),
    (51, 'MATO GROSSO', 'MT'), (52, 'GOIAS', 'GO'), (53, 'DISTRITO FEDERAL', 'DF')) as e (codigo, nome, sigla)
order by e.codigo;
insert into cidade (id, codigo, nome, idestado)
select nextval('seq_hibernate'), c.codigo, c.nome, (select id from estado where codigo = c.codigo / 100000)
from (values (1100205, 'PORTO VELHO'), (1200401, 'RIO BRANCO'), (1302603, 'MANAUS'), (1400100, 'BOA VISTA'), (1501402, 'BELEM'),
    (1600303, 'MACAPA'), (1721000, 'PALMAS'), (2111300, 'SAO LUIS'), (2211001, 'TERESINA'), (2304400, 'FORTALEZA'),
    (2408102, 'NATAL'), (2507507, 'JOAO PESSOA'), (2611606, 'RECIFE'), (2704302, 'MACEIO'), (2800308, 'ARACAJU'),
    (2927408, 'SALVADOR'), (3106200, 'BELO HORIZONTE'), (3205309, 'VITORIA'), (3304557, 'RIO DE JANEIRO'), (3550308, 'SAO PAULO'),
    (4106902, 'CURITIBA'), (4205407, 'FLORIANOPOLIS'), (4314902, 'PORTO ALEGRE'), (5002704, 'CAMPO GRANDE'), (5103403, 'CUIABA'),
    (5208707, 'GOIANIA'), (5300108, 'BRASILIA')) as c (codigo, nome)
order by c.codigo;
update empresa set idcidade = (select id from cidade where codigo = 3550308) where id = 1 and idcidade is null;
update empresa_configuracao set venda_casas_decimais_quantidade = 3 where venda_casas_decimais_quantidade is null;
-- The product that a new product is cloned from, and that a loose sale sells: the code that
-- parametros.properties names in venda.codigo_produto_venda_avulsa. New products take their code
-- from the COD_PROD_CLONADO counter. Its flags, and the seeded company's, read false and their
-- quantities, rates and counters zero (the company register reads its counters back as numbers).
insert into produto (id, codigo, descricao, preco_venda, ativo) values (nextval('seq_hibernate'), '999999', 'PRODUTO AVULSO', 0, true);
do $$
declare c record;
begin
    for c in select table_name, column_name, data_type from information_schema.columns
             where table_schema = 'public' and table_name in ('produto', 'empresa') and column_name not like 'id%'
               and data_type in ('boolean', 'numeric', 'integer', 'bigint', 'smallint', 'double precision', 'real') loop
        execute format('update %I set %I = %s where %I is null and %s', c.table_name, c.column_name,
                       case when c.data_type = 'boolean' then 'false' else '0' end, c.column_name,
                       case when c.table_name = 'empresa' then 'id = 1' else 'codigo = ''999999''' end);
    end loop;
end $$;
insert into empresa_contador (id, nome, ponteiro, data_atualizacao)
select nextval('seq_hibernate'), 'COD_PROD_CLONADO', 0, current_date
where not exists (select 1 from empresa_contador where nome = 'COD_PROD_CLONADO');
