-- Views that the View* entities map and that the repositories' native SQL reads.

create view view_conta_receber_resumida as
select cr.id as id_conta,
       cr.idcliente as cliente_id,
       cr.idtipo_pagamento,
       c.nome_fantasia as cliente_nome_fantasia,
       cr.valor as valor_bruto,
       coalesce(cr.valor_recebido, 0) as valor_pagamentos,
       cr.valor - coalesce(cr.valor_recebido, 0) as valor_liquido,
       cr.data_criacao,
       cr.data_recebimento,
       cr.data_vencimento,
       to_char(cr.data_vencimento, 'DD/MM/YYYY') as dia_mes_ano_vencimento,
       to_char(cr.data_vencimento, 'MM/YYYY') as mes_ano_vencimento,
       to_char(cr.data_vencimento, 'DD') as dia_vencimento,
       to_char(cr.data_vencimento, 'MM') as mes_vencimento,
       to_char(cr.data_vencimento, 'YYYY') as ano_vencimento,
       greatest(current_date - cr.data_vencimento, 0) as dias_vencido,
       fp.dias_carencia as carencia,
       cr.estado,
       case when cr.estado in ('PENDENTE', 'QUITADA_PARCIAL', 'VENCIDA') and cr.data_vencimento < current_date
            then 'VENCIDA' else cr.estado end as situacao_conta
from conta_receber cr
left join cliente c on c.id = cr.idcliente
left join tipo_pagamento tp on tp.id = cr.idtipo_pagamento
left join forma_pagamento fp on fp.id = tp.idforma_pagamento;

create view view_conta_receber_resumida_pendente as
select r.id_conta, r.cliente_id, r.idtipo_pagamento, r.cliente_nome_fantasia,
       c.cpf_cnpj as cliente_cpf_cnpj, c.celular as cliente_celular, c.email as cliente_email,
       r.valor_bruto, r.valor_pagamentos, r.valor_liquido,
       r.valor_liquido + coalesce(cr.juros, 0) as valor_devedor_juros_mes,
       r.data_criacao, r.data_vencimento, r.dia_mes_ano_vencimento, r.mes_ano_vencimento,
       r.dia_vencimento, r.mes_vencimento, r.ano_vencimento, r.dias_vencido, r.carencia, r.situacao_conta
from view_conta_receber_resumida r
join conta_receber cr on cr.id = r.id_conta
left join cliente c on c.id = r.cliente_id
where r.estado in ('PENDENTE', 'QUITADA_PARCIAL', 'VENCIDA');

create view view_nota_fiscal_download_registradas as
select id, tipo, chave, nsu, baixada, cancelada, manifestada, registrado_entrada, quantidade_de_consulta_nsu
from nota_fiscal_download;

create view view_nota_fiscal_registrada as
select n.id,
       n.tipo_nota_fiscal as tipo,
       n.status_nota_fiscal as estado,
       n.numero,
       n.destinatario_nome_fantasia as destinatario,
       n.total as total_nfe,
       n.modelo_documento as modelo,
       n.data_alteracao,
       n.data_criacao,
       n.cfop_nota_fiscal as cfop_nf,
       n.codigosituacao as cod_situacao,
       n.datahoraautorizacao as data_hora_autorizacao,
       n.descricaosituacao as descricao_situacao,
       n.observacao,
       n.data_entrada_saida,
       n.devolucao_venda as devolucao_de_venda,
       c.chave as chave_nfe,
       c.natureza_operacao,
       c.serie,
       c.tipo_ambiente,
       c.tipo_emissao
from nota_fiscal n
left join nota_fiscal_cabecalho c on c.id = n.idcabecalho;

create view view_nota_fiscal_emitida as
select n.id,
       c.id as id_cabecalho_nota_fiscal,
       n.id as id_nota_fiscal,
       c.chave,
       c.cfop,
       n.modelo_documento as modelo,
       c.data_criacao,
       cast(c.numero as int4) as numero,
       n.status_nota_fiscal as status,
       c.data_criacao as data_hora_criacao
from nota_fiscal n
join nota_fiscal_cabecalho c on c.id = n.idcabecalho
where n.status_nota_fiscal = 'AUTORIZADA';

create view view_ordem_servico_aberta as
select id, estado, prisma
from ordem_servico
where estado not in ('FINALIZADA', 'CANCELADA') and coalesce(prisma, '') <> '';

create view view_ordem_servico_aberta_nao_faturadas as
select id, estado, prisma
from ordem_servico
where estado not in ('FINALIZADA', 'CANCELADA') and coalesce(prisma, '') <> '' and coalesce(faturado, false) = false;

create view view_produtos_lancados_mesa_aberta as
select vp.id,
       vp.idproduto,
       vp.idvenda,
       v.dt_venda as data_venda,
       vp.data_hora_lancamento as data_do_pedido,
       vp.numero_pedido as numedo_do_pedido,
       v.estado_venda,
       v.mesa,
       u.username as garcom,
       pc.descricao as categoria,
       vp.descricao,
       vp.idproduto || ' - ' || vp.descricao as idcomdescricao,
       vp.quantidade
from venda_produto vp
join venda v on v.id = vp.idvenda
left join produto p on p.id = vp.idproduto
left join produto_categoria pc on pc.id = p.idproduto_categoria
left join usuario u on u.id = vp.idoperador
where v.estado_venda = 'ANDAMENTO';

create view view_pedido_mesa_nao_impresso as
select vp.id,
       vp.idproduto,
       vp.idvenda,
       v.dt_venda as data_venda,
       v.estado_venda,
       v.mesa,
       u.username as garcom,
       vp.observacao,
       pc.descricao as categoria,
       vp.descricao,
       vp.idproduto || ' - ' || vp.descricao as idcomdescricao,
       vp.quantidade,
       vp.valor_unidade_processado,
       coalesce(vp.impresso_pedido, false) as impresso_pedido,
       p.imprimir_pedido,
       p.imprimir_ficha_separada,
       p.imprimir_no_bar,
       p.imprimir_na_cozinha
from venda_produto vp
join venda v on v.id = vp.idvenda
left join produto p on p.id = vp.idproduto
left join produto_categoria pc on pc.id = p.idproduto_categoria
left join usuario u on u.id = vp.idoperador
where v.estado_venda = 'ANDAMENTO' and coalesce(vp.impresso_pedido, false) = false;

create view view_produto_pesquisa_cadastro as
select p.id,
       p.ativo,
       p.habilitar_preco_custo_baseado_em_ouro,
       p.produto_pesavel,
       p.enviar_zapi_horario_1 as zapi_hor_1,
       p.enviar_zapi_horario_2 as zapi_hor_2,
       p.enviar_zapi_horario_3 as zapi_hor_3,
       p.enviar_zapi_automatico as zapi_prom_automatico,
       p.tipo_promocao_zapi as zapi_tipo_prom,
       p.estoque_com_grade as estoque_grade,
       p.controlar_estoque_com_lote as estoque_lote,
       p.codigo,
       p.descricao,
       p.nome_referencia,
       pe.estoque,
       pe.estoque as estoque_atual,
       pe.estoque_minimo,
       pe.estoque_reservado,
       p.descricao as descricao_estoque_minimo,
       pe.estoque_minimo as estoque_minimo_descricao,
       pe.estoque as estoque_atual_descricao,
       p.preco_custo,
       p.preco_venda,
       p.margem_lucro as porcentagem_lucro,
       coalesce(pe.estoque, 0) * coalesce(p.preco_venda, 0) as total_estoque_preco_venda,
       coalesce(pe.estoque, 0) * coalesce(p.preco_custo, 0) as total_estoque_preco_custo,
       p.ncm,
       p.cest,
       p.unidade_venda,
       p.unidade_compra,
       p.data_alteracao,
       p.data_cadastro,
       pe.data_cadastro as data_cad_estoque,
       pe.data_alteracao as data_alt_estoque,
       p.quantidade_personalizada,
       p.valor_minimo_venda,
       pm.nome as marca,
       p.idproduto_categoria as idcategoria,
       pc.descricao as categoria,
       pl.nome as localizacao,
       p.endereco_foto_diretorio,
       p.informar_tamanho_durante_venda,
       p.tipo_item,
       p.tipo_produto,
       p.tipo_codigo,
       p.etiqueta_preco_avista,
       p.etiqueta_preco_credito,
       p.titulo_etiqueta_preco_avista,
       p.titulo_etiqueta_preco_credito,
       p.etiqueta_valor_preco_avista,
       p.etiqueta_valor_preco_credito,
       p.quantidade_desconto as etiqueta_quantidade_atacado,
       p.valor_unidade_quantidade_desconto as etiqueta_valor_atacado,
       p.exbir_adicional_sabor_pizza as adicional_sabor_pizza,
       p.foto,
       p.idvenda_produto_adicional_grupo as grupo_adicional
from produto p
left join produto_estoque pe on pe.id = p.idproduto_estoque
left join produto_categoria pc on pc.id = p.idproduto_categoria
left join produto_marca pm on pm.id = p.idproduto_marca
left join produto_localizacao pl on pl.id = p.idproduto_localizacao;

create view view_produtos_buscar_venda as
select p.id,
       p.codigo,
       p.tipo_produto as tipo,
       case p.tipo_item when 0 then 'PRODUTO' when 1 then 'SERVICO' when 2 then 'RECARGA' end as item,
       p.descricao,
       p.nome_referencia,
       pl.nome as localizacao,
       pm.nome as marca,
       p.preco_custo,
       p.preco_venda,
       p.preco_venda_credito,
       p.preco_venda_desconto,
       p.valor_minimo_venda,
       pe.estoque,
       pe.estoque_minimo,
       pe.estoque_reservado,
       p.ativo,
       p.produto_pesavel,
       p.unidade_venda,
       p.idproduto_marca as id_marca,
       p.idproduto_categoria as id_categoria
from produto p
left join produto_estoque pe on pe.id = p.idproduto_estoque
left join produto_marca pm on pm.id = p.idproduto_marca
left join produto_localizacao pl on pl.id = p.idproduto_localizacao;

create view view_registro_de_entrega as
select r.id,
       r.idvenda as venda,
       c.nome_fantasia as cliente,
       m.nome as motorista,
       u.username as usuario,
       r.descricao,
       r.pedido,
       r.numero_nota,
       r.contato_entrega,
       r.contato_entrega_telefone,
       r.valor,
       r.observacao,
       r.informativo,
       r.receber_na_entrega,
       r.confirmado_recebimento,
       r.data_cadastro,
       r.data_alteracao,
       r.data_entrega,
       cast(r.data_entrega as date) as data_entrega_resumida,
       cast(r.data_cadastro as date) as data_cadastro_resumida,
       r.pendente,
       r.situacao
from registro_de_entrega r
left join cliente c on c.id = r.idcliente
left join motorista m on m.id = r.idmotorista
left join usuario u on u.id = r.idusuario;

create view view_venda_pagamento_caixa_agrupado as
with pagamentos as (
    select v.idcaixa,
           sum(case when fp.forma_nfe = 'DINHEIRO' then vp.valor else 0 end) as dinheiro,
           sum(case when fp.forma_nfe = 'CHEQUE' then vp.valor else 0 end) as cheque,
           sum(case when fp.forma_nfe = 'CARTAO_DE_CREDITO' then vp.valor else 0 end) as cartao_de_credito,
           sum(case when fp.forma_nfe = 'CARTAO_DE_DEBITO' then vp.valor else 0 end) as cartao_de_debito,
           sum(case when fp.forma_nfe = 'CREDITO_LOJA' then vp.valor else 0 end) as credito_loja,
           sum(case when fp.forma_nfe = 'VALE_ALIMENTACAO' then vp.valor else 0 end) as vale_alimentacao,
           sum(case when fp.forma_nfe = 'VALE_REFEICAO' then vp.valor else 0 end) as vale_refeicao,
           sum(case when fp.forma_nfe = 'VALE_PRESENTE' then vp.valor else 0 end) as vale_presente,
           sum(case when fp.forma_nfe = 'VALE_COMBUSTIVEL' then vp.valor else 0 end) as vale_combustivel,
           sum(case when fp.forma_nfe in ('DINHEIRO', 'CHEQUE', 'CARTAO_DE_CREDITO', 'CARTAO_DE_DEBITO', 'CREDITO_LOJA',
                                          'VALE_ALIMENTACAO', 'VALE_REFEICAO', 'VALE_PRESENTE', 'VALE_COMBUSTIVEL')
                    then 0 else vp.valor end) as outros
    from venda_pagamento vp
    join venda v on v.id = vp.idvenda
    left join tipo_pagamento tp on tp.id = vp.idtipo_pagamento
    left join forma_pagamento fp on fp.id = tp.idforma_pagamento
    where v.estado_venda = 'FECHADA'
    group by v.idcaixa
)
select cx.id as idcaixa,
       cx.idusuario as idusuario_caixa,
       coalesce(pg.dinheiro, 0) as dinheiro,
       coalesce(pg.cheque, 0) as cheque,
       coalesce(pg.cartao_de_credito, 0) as cartao_de_credito,
       coalesce(pg.cartao_de_debito, 0) as cartao_de_debito,
       coalesce(pg.credito_loja, 0) as credito_loja,
       coalesce(pg.vale_alimentacao, 0) as vale_alimentacao,
       coalesce(pg.vale_refeicao, 0) as vale_refeicao,
       coalesce(pg.vale_presente, 0) as vale_presente,
       coalesce(pg.vale_combustivel, 0) as vale_combustivel,
       coalesce(pg.outros, 0) as outros,
       coalesce((select sum(r.valor) from caixa_conta_receber r where r.idcaixa = cx.id), 0) as recebimentos,
       coalesce((select sum(s.valor) from caixa_suprimento s where s.idcaixa = cx.id), 0) as suprimentos,
       coalesce((select sum(s.valor) from caixa_sangria s where s.idcaixa = cx.id), 0) as sangrias,
       cx.status as caixa_aberto,
       cx.dt_abertura as data_abertura,
       cx.dt_fechamento as data_fechamento
from caixa cx
left join pagamentos pg on pg.idcaixa = cx.id;

create view view_vendas_pendentes as
select v.id, v.idusuario, v.nome_cliente, v.observacao, v.descricao, v.dt_venda, v.tipo_venda, v.estado_venda,
       v.local_venda, v.valor_total, v.valor_total_processado, v.venda_externa, v.venda_externa_confirmada,
       v.venda_externa_finalizada, u.username as usuario, v.mesa, v.modo_deliver, v.delivery_impresso,
       v.liberar_adicionar_item, v.liberar_remover_item_item, v.imprimir_no_delivery_na_cozinha, v.venda_agendada,
       v.data_agendamento, v.hora_agendamento, v.enviado_para_fechamento
from venda v
left join usuario u on u.id = v.idusuario
where v.estado_venda = 'ANDAMENTO';

create view view_registros_pendentes as
select v.id, v.idusuario, v.nome_cliente, v.observacao, v.descricao, v.dt_venda, v.tipo_venda, v.estado_venda,
       v.local_venda, v.valor_total, v.valor_total_processado, v.venda_externa, v.venda_externa_confirmada,
       v.venda_externa_finalizada, u.username as usuario, v.mesa, v.modo_deliver, v.delivery_impresso,
       v.liberar_adicionar_item, v.liberar_remover_item_item, v.imprimir_no_delivery_na_cozinha, v.venda_agendada,
       v.data_agendamento, v.hora_agendamento, v.enviado_para_fechamento
from venda v
left join usuario u on u.id = v.idusuario
where v.estado_venda not in ('FECHADA', 'CANCELADA');

create view view_vendas_registradas as
with pagamentos as (
    select vp.idvenda,
           sum(case when fp.forma_nfe = 'DINHEIRO' then vp.valor else 0 end) as dinheiro,
           sum(case when fp.forma_nfe = 'CREDITO_LOJA' then vp.valor else 0 end) as credito,
           sum(case when fp.forma_nfe = 'CHEQUE' then vp.valor else 0 end) as cheque,
           sum(case when fp.forma_nfe = 'CARTAO_DE_CREDITO' then vp.valor else 0 end) as cartao_de_credito,
           sum(case when fp.forma_nfe = 'CARTAO_DE_DEBITO' then vp.valor else 0 end) as cartao_de_debito,
           sum(case when fp.forma_nfe in ('DINHEIRO', 'CREDITO_LOJA', 'CHEQUE', 'CARTAO_DE_CREDITO', 'CARTAO_DE_DEBITO')
                    then 0 else vp.valor end) as outros,
           sum(vp.valor) as total
    from venda_pagamento vp
    left join tipo_pagamento tp on tp.id = vp.idtipo_pagamento
    left join forma_pagamento fp on fp.id = tp.idforma_pagamento
    group by vp.idvenda
)
select v.id,
       v.idusuario,
       v.idcliente,
       v.idvenda_entregador,
       ve.nome as entregador,
       v.alterado_vendedor,
       v.nome_usuario_alteracao_vendedor,
       v.data_alteracao_vendedor,
       v.dt_venda as data_venda,
       v.dt_venda as data_venda_relatorio,
       to_char(v.dt_venda, 'HH24:MI:SS') as hora_venda,
       to_char(v.dt_venda, 'DD') as dia_venda,
       to_char(v.dt_venda, 'MM') as mes_venda,
       to_char(v.dt_venda, 'YYYY') as ano_venda,
       u.username as usuario_venda,
       f.nome_fantasia as nome_usuario_venda,
       v.pontos_cliente_venda as pontos_venda,
       v.modo_deliver,
       v.delivery_impresso,
       v.fechada_venda_comanda,
       v.observacao,
       v.mesa,
       v.nome_cliente,
       v.local_venda,
       v.estado_venda,
       v.tipo_venda,
       v.idcaixa as caixa,
       cx.descricao as nome_caixa,
       v.descricao,
       v.valor_total as valor_total_venda,
       v.valor_total_taxa_pagamento as valor_taxa_pagamento,
       v.valor_total_custo,
       coalesce(v.valor_total, 0) - coalesce(v.valor_total_custo, 0) as valor_lucro,
       case when coalesce(v.valor_total_custo, 0) = 0 then 0
            else round((coalesce(v.valor_total, 0) - v.valor_total_custo) * 100 / v.valor_total_custo, 2) end as lucro_porcentagem,
       v.valor_acrescimento as acrescimo,
       v.valor_desconto as desconto,
       v.valor_liquido,
       v.total_produtos as valor_produtos,
       v.total_servicos as valor_servicos,
       v.verificado_itens_entrega,
       v.entrega_imediata,
       v.venda_externa,
       v.venda_entrada,
       v.venda_externa_finalizada,
       v.venda_externa_confirmada,
       v.idcliente is not null as venda_com_cliente,
       coalesce(pg.dinheiro, 0) as valor_total_dinheiro,
       coalesce(pg.credito, 0) as valor_total_credito,
       coalesce(pg.cheque, 0) as valor_total_cheque,
       coalesce(pg.cartao_de_credito, 0) as valor_total_cartao_de_credito,
       coalesce(pg.cartao_de_debito, 0) as valor_total_cartao_de_debito,
       coalesce(pg.outros, 0) as valor_total_outros,
       coalesce(pg.total, 0) as valor_total_pagamentos,
       v.tef_confirmado_operacao,
       v.tef_numero_cupom,
       v.id_estacao_tef,
       v.idordem_servico
from venda v
left join usuario u on u.id = v.idusuario
left join funcionario f on f.id = u.idfuncionario
left join caixa cx on cx.id = v.idcaixa
left join venda_entregador ve on ve.id = v.idvenda_entregador
left join pagamentos pg on pg.idvenda = v.id;

create view view_vendas_registradas_sem_pagamento as
select r.*
from view_vendas_registradas r
where not exists (select 1 from venda_pagamento vp where vp.idvenda = r.id);
