-- The prisma board of service orders shows the company's O.S. title, which no settings screen fills.
alter table empresa_configuracao alter column titulo_ordem_servico set default 'ORDEM DE SERVIÇO';
update empresa_configuracao set titulo_ordem_servico = 'ORDEM DE SERVIÇO' where titulo_ordem_servico is null;

-- The board's second list: orders pending or finalized and not yet billed (the repository's
-- osPrismaFinalizadaNaoFaturada), where a finalized order shows red and is billed from.
create or replace view view_ordem_servico_aberta_nao_faturadas as
select id, estado, prisma
from ordem_servico
where estado in ('PENDENTE', 'FINALIZADA') and coalesce(prisma, '') <> '' and coalesce(faturado, false) = false;
